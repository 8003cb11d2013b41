package app

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/*
 * What app.Polling.AnimatedPollInformationCard reads and no file held, written from it: the card's state, what it tells
 * and what its button does. The live-stream screen (o.LiveStreamScreen) shows the card above a running poll.
 */

/**
 * The poll information card's state: shown while the poll runs ([isVisible]), unfolded ([isActive]) or folded to one
 * line; a tap on its icon folds or unfolds it.
 */
class BooleanState(visible: Boolean) {
    val isVisible: MutableState<Boolean> = mutableStateOf(visible)
    val isActive: MutableState<Boolean> = mutableStateOf(true)

    fun onCardClick() {
        isActive.value = !isActive.value
    }
}

/** What the card tells: the poll's [title] (no card without one), whether its results are out ([isEnabled]), its [text]. */
data class PollInfo(val title: String?, val isEnabled: Boolean, val text: String)

/** The card's button: folds the card and moves the screen ([scroll]) to the poll, [position] pixels down. */
class AnimateMoveCoroutine(private val scroll: ScrollState) {
    suspend fun animate(state: BooleanState, position: Int) {
        state.isActive.value = false
        scroll.animateScrollTo(position)
    }
}
