package o

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * The state of a swipe-to-refresh indicator: whether it is refreshing, whether a swipe is going on, and its offset
 * (changed one at a time through [mutatorMutex]); SwipeIndicatorScrollConnection moves it.
 */
class SwipeIndicatorState(refreshing: Boolean = false) {
    val refreshing: MutableState<Boolean> = mutableStateOf(refreshing)
    val swipeInProgress: MutableState<Boolean> = mutableStateOf(false)
    val offsetAnimatable: Animatable<Float, AnimationVector1D> = Animatable(0f)
    val mutatorMutex = MutatorMutex()
}
