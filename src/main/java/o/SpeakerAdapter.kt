/*
 * Drives a single full-size row of a video call screen: one participant in a main video slot and,
 * in most layouts, the local user in a smaller top slot. submitSpeakers replaces the shared
 * speaker list and asks for position 0 to be rebound. bind then decides who goes where from the
 * publishing state, who is speaking and how many speakers there are. With three or more speakers
 * and no one speaking, a coroutine rotates speakers through the main slot every three seconds. The
 * atTop flag, set by the scroll listener and by attach and detach, gates all binding, and
 * detaching cancels the rotation and drops listeners.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import common.showOrGone

class SpeakerAdapter private constructor(
    private val callState: SessionViewModel,
    private val animationHost: VideoCallManager,
    private val stringProvider: Translator,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public entry point; fills the private constructor's other dependencies from
     * VideoCallManager.instance, ServiceLocator and Dispatchers.IO.
     */
    constructor(callState: SessionViewModel) : this(
        callState,
        VideoCallManager.instance,
        ServiceLocator.getTranslator(),
        ServiceLocator.scope,
        Dispatchers.IO
    )

    /**
     * Gates every layout change in bind and startSwapJob. It is true while position 0 is fully
     * visible, forced true by submitSpeakers for two or fewer speakers, and false after detaching
     * from the RecyclerView.
     */
    internal val atTop = AtomicBoolean(true)
    /**
     * Shared with the rotation coroutine, which reorders it; submitSpeakers replaces it wholesale,
     * so a new submission restarts the rotation order.
     */
    private val speakers = mutableListOf<VideoCallItem>()
    /**
     * Translated once when the adapter is built and shown as the name of any speaker without a
     * subscriber.
     */
    private val youLabel = ServiceLocator.getTranslator().translate("conversation_nav.details.you")
    /**
     * The first speaker without a subscriber, or null when every speaker has one.
     */
    private var localSpeaker: VideoCallItem? = null
    private var swapJob: Job? = null

    init {
        // Paired with getItemId returning one constant, so the single row keeps the same id across
        // notifyItemChanged calls.
        setHasStableIds(true)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            AppLogger.log("state: $newState")
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only a GridLayoutManager is handled; with any other manager, idle scrolls
                    // change nothing.
                    val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                    layoutManager?.let {
                        val firstItem = it.findFirstCompletelyVisibleItemPosition()
                        // With one item this is 0 when the row is fully on screen and otherwise
                        // the no-position value, which turns atTop off and yields no holder to
                        // rebind.
                        atTop.set(firstItem == 0)
                        AppLogger.log("first: $firstItem")
                        try {
                            val viewHolder = (recyclerView.findViewHolderForLayoutPosition(firstItem) as? SpeakerViewHolder)
                            viewHolder?.bind()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Call with the full current list; localSpeaker is recomputed from it each time.
     */
    fun submitSpeakers(users: List<VideoCallItem>) {
        speakers.clear()
        speakers.addAll(users)
        localSpeaker = speakers.firstOrNull { !it.hasSubscriber }

        // With two or fewer speakers atTop is forced on, so the rebind below lays out even if the
        // last scroll left the row partly hidden.
        if (speakers.size <= 2) {
            atTop.set(true)
        }
        notifyItemChanged(0)
    }


    private fun resetPending() {
    }

    private fun resetState() {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowVideoCallActiveSpeakerBinding.inflate(inflater, parent, false)
        // The row takes the parent's full width and its height minus vertical padding, e.g. a 1920
        // px tall parent with 24 px top and bottom padding gives a 1872 px row.
        binding.root.layoutParams.width = parent.width
        binding.root.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom
        return SpeakerViewHolder(binding.root)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Every holder comes from onCreateViewHolder, so the cast always holds here.
        val viewHolder = holder as SpeakerViewHolder
        super.onViewDetachedFromWindow(viewHolder)
        // Stops the rotation so it does not keep rebinding a row that is off screen.
        swapJob?.cancel()
        viewHolder.clearListeners()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        // Turning atTop off makes any rotation cycle still running stop at its next check.
        atTop.set(false)
        swapJob?.cancel()
    }

    private fun resetLayout() {
        notifyItemChanged(0)
    }

    /**
     * The adapter always shows exactly one row; all speakers are arranged inside it.
     */
    override fun getItemCount() = 1

    override fun getItemId(position: Int): Long {
        return -758367951L
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SpeakerViewHolder).bind()
    }

    inner class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RowVideoCallActiveSpeakerBinding.bind(view)
        fun bind() {
            // Listeners are cleared first so repeated binds do not stack callbacks or click
            // handlers.
            clearListeners()
            itemView.setOnClickListener { callState.logger.call() }

            if (atTop.get()) {
                swapJob?.cancel()
                clearListeners()
                itemView.setOnClickListener { callState.logger.call() }

                // The top strip is shown while publishing or when there is more than one speaker;
                // the main name and video views are hidden while publishing.
                binding.wrapTopContainer.showOrGone(animationHost.isPublishing || speakers.size > 1)
                binding.embeddedLabel.showOrGone(animationHost.isPublishing)
                binding.mainContainer.showOrGone(!animationHost.isPublishing)
                binding.mainShortName.showOrGone(!animationHost.isPublishing)
                binding.mainName.showOrGone(!animationHost.isPublishing)

                // Branch order matters: publishing wins, then an active speaker, then the
                // one-speaker and two-speaker layouts, and only three or more silent speakers
                // start the rotation.
                val speaking = speakers.find { it.isSpeaking }

                if (animationHost.isPublishing) {
                    localSpeaker?.let { bindTop(it) }
                    binding.embeddedLabel.text = stringProvider.translate("video_calls.embedded.label")
                } else if (speaking != null) {
                    localSpeaker?.let { bindTop(it) }
                    resetState()
                    bindMain(speaking)
                } else if (speakers.size <= 1) {
                    localSpeaker?.let { bindMain(it) }
                } else if (speakers.size == 2) {
                    localSpeaker?.let { bindTop(it) }
                    // Throws when neither of the two speakers has a subscriber.
                    speakers.first { it.hasSubscriber }.apply {
                        bindMain(this)
                        resetState()
                    }
                } else {
                    startSwapJob()
                }
            }
        }

        private fun bindTop(speaker: VideoCallItem) {
            speaker.attachVideo(binding.topContainer, true)
            binding.topName.text = when (speaker.hasSubscriber) {
                true -> speaker.userName
                else -> youLabel
            }
            binding.topShortName.text = speaker.initials
            // Registers topListener so later audio, video and mic changes update the top slot
            // directly.
            speaker.coordinator.addParticipant(topListener, speaker.subscriber)
            binding.topShortName.showOrGone(!speaker.hasVideo())
            binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (speaker.hasAudio()) {
                    0
                } else {
                    R.drawable.ic_mic_off_mini
                }, 0, 0, 0
            )
        }

        private fun bindMain(speaker: VideoCallItem) {
            speaker.attachVideo(binding.mainContainer)
            binding.mainName.text = when (speaker.hasSubscriber) {
                true -> speaker.userName
                else -> youLabel
            }
            binding.mainShortName.text = speaker.initials
            // mainListener only updates the name and initials; audio level is ignored for the main
            // slot.
            speaker.coordinator.addParticipant(mainListener, speaker.subscriber)
            binding.mainShortName.showOrGone(!speaker.hasVideo())
            binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (speaker.hasAudio()) {
                    0
                } else {
                    R.drawable.ic_mic_off_mini
                }, 0, 0, 0
            )
        }

        // Puts the next speaker into the main slot, waits, then repeats.
        private fun startSwapJob() {
            // Runs at the start of every cycle, so the previous speaker's listeners are removed
            // before the next one is bound.
            clearListeners()
            itemView.setOnClickListener { callState.logger.call() }
            // Rechecked on each cycle; once atTop is false, no new cycle is launched and the
            // rotation ends.
            if (atTop.get()) {
                localSpeaker?.let { bindTop(it) }
                // Each cycle launches a fresh coroutine and stores it here, so a cancel always
                // reaches the most recent cycle.
                swapJob = scope.launch {
                    val speaking = speakers.firstOrNull { it.isSpeaking }
                    // The order is someone speaking, then another user whose connection data the
                    // coordinator has read (its subscriberMap), then the first remote user. Throws if there is no remote
                    // user. The one shown goes to the end of the list, so the next cycle shows another.
                    val next = speaking ?: speakers.firstOrNull { it != localSpeaker && it.coordinator.subscriberMapFlow.value.values.any { user -> user.first == it.userId } }
                    ?: speakers.first { it.hasSubscriber }
                    // For example, [L, A, B] with no one speaking shows A and becomes [L, B, A];
                    // the next cycle shows B.
                    speakers.remove(next)
                    speakers.add(next)
                    resetPending()
                    resetState()
                    bindMain(next)
                    // The three-second pause runs on the injected dispatcher, then control returns
                    // to the scope's context to bind again.
                    withContext(dispatcher) {
                        delay(3000L)
                    }
                    startSwapJob()
                }
            }
        }

        private val topListener = object : VideoCallManager.SubscriberCallbacks {
            override fun onAudioLevel(value: Float) {
                // Any non-zero level shows the activity indicator; exactly 0 hides it.
                binding.topActive.showOrGone(value != 0f)
            }

            override fun onVideoEnabled(hidden: Boolean) {
                binding.topShortName.showOrGone(!hidden)
            }

            override fun onAudioEnabled(isMicOn: Boolean) {
                // A muted mic also hides the activity indicator, whatever the last audio level
                // was.
                if (!isMicOn) {
                    binding.topActive.showOrGone(false)
                }

                binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isMicOn) {
                        0
                    } else {
                        R.drawable.ic_mic_off_mini
                    }, 0, 0, 0
                )

            }
        }

        private val mainListener = object : VideoCallManager.SubscriberCallbacks {
            // Audio level has no effect on the main slot.
            override fun onAudioLevel(value: Float) {
            }

            override fun onVideoEnabled(hidden: Boolean) {
                binding.mainShortName.showOrGone(!hidden)
            }

            override fun onAudioEnabled(isMicOn: Boolean) {
                binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    if (isMicOn) {
                        0
                    } else {
                        R.drawable.ic_mic_off_mini
                    }, 0, 0, 0
                )
            }
        }

        /**
         * Also called from onViewDetachedFromWindow; it removes the click handler and both
         * subscriber listeners through animationHost.
         */
        internal fun clearListeners() {
            itemView.setOnClickListener(null)
            animationHost.removeParticipant(topListener)
            animationHost.removeParticipant(mainListener)
        }

    }
}
