/*
 * Shows call participants in a grid. Each row gets its participant's video view moved into it, and
 * its holder is registered with the coordinator, which then pushes audio level and audio/video
 * changes into that holder. Holders bind only while bindingEnabled is true; bindVisibleItems sets
 * that flag when scrolling goes idle and then binds every visible holder. Attaching to a
 * RecyclerView installs the span lookup and scroll listener, and detaching removes them. Detaching
 * or recycling a row unregisters its holder and strips its video view.
 */
package o

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Only a GridLayoutManager gets the span lookup and idle binding; with any other layout manager
 * bindVisibleItems returns early, bindingEnabled stays false and bind does nothing.
 */
class VideoCallAdapter(
    private val tap: SessionViewModel,
    private val coordinator: VideoCallManager = VideoCallManager.instance
) : ListAdapter<VideoCallItem, VideoCallAdapter.VideoCallViewHolder>(VideoCallAdapter.VideoCallDiffCallback()) {

    val bindingEnabled = AtomicBoolean(false)

    private val userLabel = ServiceLocator.getTranslator()
        .translate("conversation_nav.details.you")

    init {
        setHasStableIds(true)
    }

    /**
     * Items with equal userIds, or userIds whose hashes collide, get the same stable id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).userId.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoCallViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_video_call_single, parent, false)
        itemView.layoutParams.width = parent.width / 2
        val holder = VideoCallViewHolder(itemView)

        // Half of the parent's inner height, less 1dp
        val layoutParams = holder.binding.videoContainer.layoutParams
        if (layoutParams != null) {
            // For example, an inner height of 960px at density 3 gives 960 / 2 - 3 = 477px.
            layoutParams.height =
                (parent.height - parent.paddingBottom - parent.paddingTop) / 2 - (Resources.getSystem().displayMetrics.density * 1f)
                    .toInt()
        }

        return holder
    }

    override fun onBindViewHolder(holder: VideoCallViewHolder, position: Int) {
        // bind may return early here, leaving the row empty until an idle scroll makes
        // bindVisibleItems bind it.
        holder.item = getItem(position)
        holder.bind()
    }

    override fun onViewDetachedFromWindow(holder: VideoCallViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Unregistering stops coordinator callbacks from updating a holder that is off screen or
        // about to be rebound.
        holder.binding.videoContainer.removeAllViews()
        coordinator.removeParticipant(holder)
    }

    override fun onViewRecycled(holder: VideoCallViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.videoContainer.removeAllViews()
        coordinator.removeParticipant(holder)
    }

    private var recyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        (this.recyclerView?.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            spanSizeLookup
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup = null
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = null
        bindingEnabled.set(false)
    }

    inner class VideoCallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        VideoCallManager.SubscriberCallbacks {

        var item: VideoCallItem? = null
        val binding = RowVideoCallSingleBinding.bind(itemView)

        fun bind() {
            if (bindingEnabled.get().not()) {
                return
            }
            itemView.setOnClickListener { tap.logger.call() }
            val item = item ?: return
            // Drops any earlier registration of this holder before adding it with the current
            // subscriber, so a rebound holder stops receiving callbacks for its previous
            // participant.
            coordinator.removeParticipant(this)
            binding.name.text = if (item.hasSubscriber) item.userName else userLabel
            item.attachVideo(binding.videoContainer)
            item.coordinator.addParticipant(this, item.subscriber)
            updateControls(item)
        }

        private fun updateControls(item: VideoCallItem) {
            // No audio shows the mic-off icon and hides the speaking indicator via
            // onAudioLevel(0F); with audio, drawable id 0 clears the start icon.
            val audioDrawable = if (item.hasAudio()) 0 else R.drawable.ic_mic_off_mini
            if (audioDrawable != 0) {
                onAudioLevel(0F)
            }
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(audioDrawable, 0, 0, 0)
            val showShortName = item.hasVideo().not()
            ViewVisibility.setVisible(binding.shortName, showShortName)
            binding.shortName.text = item.initials
        }

        // Coordinator Callback
        override fun onAudioLevel(audioLevel: Float) {
            ViewVisibility.setVisible(binding.active, audioLevel != 0F)
        }

        override fun onVideoEnabled(hasVideo: Boolean) {
            ViewVisibility.setVisible(binding.shortName, !hasVideo)
        }

        override fun onAudioEnabled(hasAudio: Boolean) {
            val audioDrawable = if (hasAudio) 0 else R.drawable.ic_mic_off_mini
            if (audioDrawable != 0) {
                onAudioLevel(0F)
            }
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(audioDrawable, 0, 0, 0)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            AppLogger.debug("state: $newState")
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                bindVisibleItems()
            }
        }
    }

    private fun bindVisibleItems() {
        val recyclerView = this.recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // First counts only completely visible rows but last counts partly visible ones, so a
        // half-shown top row is not bound while a half-shown bottom row is.
        val first = layoutManager.findFirstCompletelyVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        AppLogger.debug("first: $first, last: $last")
        // A first position of 0, or NO_POSITION (-1) when nothing is fully visible, disables
        // binding for every holder until the next idle scroll.
        bindingEnabled.set(first > 0)
        if (bindingEnabled.get()) {
            AppLogger.debug("binding")
            for (i in first..last) {
                try {
                    // Positions with no attached holder give null and are skipped; an exception at
                    // one position does not stop the loop.
                    val vh = recyclerView.findViewHolderForAdapterPosition(i)
                    (vh as? VideoCallViewHolder)?.bind()
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun isLastSingle(position: Int): Boolean {
        // True only for the second-to-last index when it is a multiple of 4; with 6 items, that is
        // position 4.
        return itemCount != 0 && position % 4 == 0 && itemCount - (position + 1) == 1
    }

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Position 0 spans 2, and others span 1 except the last item when the index before it is a
        // multiple of 4. With 6 items, position 5 spans 2 because isLastSingle(4) holds, and with
        // 2 items, position 1 spans 2.
        override fun getSpanSize(position: Int): Int {
            return if (position == 0) {
                2
            } else {
                if (isLastSingle(position - 1)) {
                    2
                } else {
                    1
                }
            }
        }
    }

    class VideoCallDiffCallback : DiffUtil.ItemCallback<VideoCallItem>() {
        /**
         * Data class equality compares every field, so a changed subscriber or publisher makes
         * DiffUtil treat the item as removed and re-added.
         */
        override fun areItemsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: VideoCallItem, newItem: VideoCallItem): Boolean {
            return oldItem.key() == newItem.key()
        }
    }
}
