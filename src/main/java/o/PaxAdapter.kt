package o

import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.DiffUtil
import common.hide
import common.show
import common.toInitials

/**
 * Each item pairs a participant pid (first) with a display name (second); a row shows the
 * participant's photo, with initials as a fallback.
 */
class PaxAdapter(
    private val target: PaxTarget
) :
    DiffingListAdapter<Pair<String, String>, PaxAdapter.PaxViewHolder>(PaxAdapter.PaxDiffCallback()) {
    init {
        // The stable ids come from getItemId, which hashes the pid, so RecyclerView can keep row
        // views across list updates.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaxViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_video_call_pax, parent, false)
        return PaxViewHolder(v)
    }

    override fun onBindViewHolder(holder: PaxViewHolder, position: Int) {
        val item = differ.currentList[position]
        // Set again on every bind because holders are recycled; the lambda captures this
        // position's item.
        holder.binding.root.setOnClickListener { holder.onRowClick(this, item, it) }
        val iv = holder.binding.paxNameImg
        // Hidden until the photo fails; PhotoLoadCallback then shows it, so a recycled row does
        // not keep an earlier fallback.
        iv.hide()
        val nodeUrl = target.state.event.nodeUrl
        val eid = target.state.event.eid
        // For example, pid "p7" gives "p7-photo".
        val photoId = "${item.first}-photo"
        // The photo URL is built by a class resolved at runtime whose static read(...) is invoked reflectively
        val url = try {
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val complexToFloat = TypedValue.complexToFloat(0)
            NodeUrls::class.java
                .getMethod("read", String::class.java, String::class.java, String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid, photoId, "photo") as String
        } catch (e: Throwable) {
            // A reflective invoke wraps any exception thrown by read; rethrowing its cause
            // surfaces the original failure instead of the wrapper.
            throw e.cause ?: e
        }
        ImageLoader.load(
            url, holder.binding.paxImg, holder.PhotoLoadCallback(item)
        )
        holder.binding.paxName.text = item.second
    }

    /**
     * The same pid yields the same id in every submitted list, so a row keeps its id when its
     * position changes.
     */
    override fun getItemId(position: Int): Long = differ.currentList[position].first.hashCode().toLong()

    inner class PaxViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding = RowVideoCallPaxBinding.bind(v)

        inner class PhotoLoadCallback(
            private val item: Pair<String, String>
        ) : ImageLoader.LoadListener() {
            // Runs only on a failed load; the name's initials stand in for the missing photo.
            override fun onLoadingFailed(e: Exception?) {
                super.onLoadingFailed(e)
                binding.paxNameImg.show()
                binding.paxNameImg.text = item.second.toInitials()
            }
        }


        // A click on your own row (its pid equals the event's pid) opens the local menu in
        // target.scope; any other row opens the participant menu, anchored to the clicked view, in
        // a lifecycle scope.
        fun onRowClick(adapter: PaxAdapter, item: Pair<String, String>, view: View) {
            val target = adapter.target
            val (participantPid, participantName) = item
            val cachedPid = target.state.event.pid
            when (participantPid) {
                cachedPid -> target.scope.launch { target.onShowLocalParticipantMenu(participantPid) }

                else -> lifecycleScopeOf(target).launch {
                    target.showParticipantMenu(
                        participantPid, participantName, view
                    )
                }
            }
        }
    }

    class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        /**
         * Items match only when both pid and name are equal, so a renamed participant counts as
         * removed and added, not changed.
         */
        override fun areItemsTheSame(
            oldItem: Pair<String, String>, newItem: Pair<String, String>
        ): Boolean = oldItem == newItem

        /**
         * This always gives the same result as areItemsTheSame, so the differ never reports an
         * item as changed in place.
         */
        override fun areContentsTheSame(
            oldItem: Pair<String, String>, newItem: Pair<String, String>
        ): Boolean = oldItem == newItem
    }
}
