/*
 * Decides which single item in a RecyclerView plays. After a scroll settles, or on a direct
 * updatePlayback call, it reads the visible adapter range from the layout manager and takes the
 * first Playable holder in that range that reports isPlayable. It then stops the previously held
 * item and starts the new one. It shares the PlayerRepository state: nothing changes while that
 * state is paused, and when nothing is playable the active item is cleared and written. The
 * repository must be set up before any call, or the call throws.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

/**
 * this is the responsible to activate/desactivate playability on views on the RecyclerView
 */
class AutoPlayController {
    /**
     * Held weakly, so the controller does not keep a detached view holder from being garbage
     * collected; get() may return null at any time, and the checks below treat that like having no
     * item.
     */
    @JvmField
    var current: WeakReference<Playable?> = WeakReference(null)

    /**
     * Add this listener to the RecyclerView; it reruns the selection only when a scroll settles,
     * not on every scroll step.
     */
    @JvmField
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // 0: scrolling has stopped
            if (newState == 0) {
                updatePlayback(recyclerView)
            }
        }
    }

    /**
     * Allocated on the first staggered pass and then reused as the per-span array filled below.
     */
    private var spanIndices: IntArray? = null

    /**
     * Works out the visible range, finds a playable holder in it and swaps playback to that
     * holder; it does nothing while the state is paused or when the RecyclerView has no layout
     * manager.
     */
    fun updatePlayback(recyclerView: RecyclerView) {
        val state = PlayerRepository.getInstance()?.state
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")

        if (!state.paused) {

            val lm = recyclerView.layoutManager

            if (lm != null) {
                // -1 marks an unknown end; any other layout manager keeps -1, so the range check
                // below skips all work.
                var firstVisibleItemPosition = -1
                var lastVisibleItemPosition = -1

                when (lm) {
                    is LinearLayoutManager -> {
                        firstVisibleItemPosition = lm.findFirstVisibleItemPosition()
                        lastVisibleItemPosition = lm.findLastVisibleItemPosition()
                    }

                    is StaggeredGridLayoutManager -> {
                        // Only the case where this value is 1 is resolved; any other value sets
                        // both ends to -1, so playback is left as it is.
                        if (lm.IconCompatParcelizer == 1) {

                            if (spanIndices == null) {
                                spanIndices = IntArray(lm.IconCompatParcelizer)
                            }

                            val hasLessItems: IntArray
                            when {
                                spanIndices == null -> hasLessItems = IntArray(lm.IconCompatParcelizer)

                                spanIndices!!.size < lm.IconCompatParcelizer -> throw IllegalArgumentException(
                                    "Provided int[]'s size must be more than or equal to span count. Expected:"
                                            + lm.IconCompatParcelizer + ", array size:" + spanIndices!!.size
                                )

                                else -> hasLessItems = spanIndices!!
                            }
                            val hasSomeHidden = hasLessItems

                            // first visible item position of each span
                            for (spanIndex in 0 until lm.IconCompatParcelizer) {
                                val span = lm.read[spanIndex]

                                // lm.write picks the scan direction: a span with 4 entries is
                                // passed (3, -1) when it is true and (0, 4) when it is false.
                                hasSomeHidden[spanIndex] = when (lm.write) {
                                    true -> span.write(
                                        span.RemoteActionCompatParcelizer.size - 1,
                                        -1,
                                        false
                                    )

                                    false -> span.write(
                                        0,
                                        span.RemoteActionCompatParcelizer.size,
                                        false
                                    )
                                }
                            }

                            // Read before the next call, which is handed spanIndices, the same
                            // array.
                            firstVisibleItemPosition = hasSomeHidden.firstOrNull() ?: -1

                            val index = lm.read(spanIndices!!)
                            lastVisibleItemPosition = index.firstOrNull() ?: -1
                        } else {
                            firstVisibleItemPosition = -1
                            lastVisibleItemPosition = -1
                        }
                    }
                }

                // Proceeds only when both ends are known and ordered; for example, first 2 and
                // last 5 scans positions 2 to 5.
                if (!(firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0) && lastVisibleItemPosition >= firstVisibleItemPosition) {
                    var playableViewHolder: Playable? = null

                    when {
                        firstVisibleItemPosition <= lastVisibleItemPosition -> {
                            // find a viewholder that is on the screen and mark it as current
                            mainLoop@ for (pos in firstVisibleItemPosition..lastVisibleItemPosition) {
                                // Positions without a laid-out holder return null and fail the
                                // is-check, so the first holder that is Playable and reports
                                // isPlayable wins.
                                val vh = recyclerView.findViewHolderForAdapterPosition(pos)
                                if (vh is Playable) {
                                    if (vh.isPlayable()) {
                                        playableViewHolder = vh
                                        break@mainLoop
                                    }
                                }
                            }
                        }
                    }

                    when {
                        current.get() != playableViewHolder -> {

                            // stop the previous item and start the new one
                            current.get()?.stop()
                            // Replaced even when no holder was found, so the reference may now
                            // hold null.
                            current = WeakReference(playableViewHolder)
                            if (current.get()?.start() == null) {
                                // nothing playable on screen: clear the active item
                                val repositoryState = PlayerRepository.getInstance()?.state
                                    ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
                                repositoryState.activeItem = null
                                repositoryState.write()
                                return
                            }
                        }

                        // Reached only when the selection is unchanged, so a stopped item that is
                        // still selected is restarted.
                        current.get() == playableViewHolder && playableViewHolder != null && playableViewHolder.isStopped() -> {
                            // same item is still on screen but stopped, so start it again
                            current.get()?.start()
                        }
                    }
                }
            }
        }


    }


}
