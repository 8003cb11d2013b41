/*
 * Moves the pull indicator with nested drags: upward drags shrink it before the child scrolls, and
 * downward drags grow it after. Offset changes go through the state's mutex at user-input
 * priority. When a fling starts, refresh fires if the offset has reached the trigger.
 */
package o

import androidx.compose.foundation.MutatePriority
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Moves the swipe indicator while the content is dragged past its edge and calls [onRefresh]
 * when a fling starts with the indicator at or beyond [refreshTrigger].
 */
class SwipeIndicatorScrollConnection(
  val state: SwipeIndicatorState,
  private val scope: CoroutineScope,
  private val onRefresh: () -> Unit
) : NestedScrollConnection {
  /**
   * Starts false, so every callback returns zero until this is set.
   */
  internal var enabled = false
  internal var refreshTrigger = 0F

  override fun onPreScroll(
    available: Offset,
    source: NestedScrollSource
  ): Offset {
    if (!enabled || state.refreshing.value) {
      return Offset.Zero
    }
    // Upward drag is taken before the child so the indicator shrinks first; downward drag waits in
    // onPostScroll for what the child leaves.
    if (source == NestedScrollSource.Drag && available.y < 0F) {
      return onScroll(available)
    }
    return Offset.Zero
  }

  override fun onPostScroll(
    consumed: Offset,
    available: Offset,
    source: NestedScrollSource
  ): Offset {
    if (!enabled || state.refreshing.value) {
      return Offset.Zero
    }
    if (source == NestedScrollSource.Drag && available.y > 0F) {
      return onScroll(available)
    }
    return Offset.Zero
  }

  private fun onScroll(
    available: Offset
  ): Offset {
    state.swipeInProgress.value = true
    // The indicator moves at half the drag and never below zero; e.g. offset 40 and y -100 clamp
    // to 0, so consumed is -40.
    val consumed = (available.y * 0.5F + state.offsetAnimatable.value).coerceAtLeast(0f) -
      state.offsetAnimatable.value
    if (abs(consumed) >= 0.5F) {
      // The snap is launched, so it may land after this returns.
      scope.launch {
        state.mutatorMutex.mutate(MutatePriority.UserInput) {
          state.offsetAnimatable.snapTo(state.offsetAnimatable.value + consumed)
        }
      }
      // Dividing by 0.5 reports the drag that caused the move; -40 reports -80.
      return Offset(0F, consumed / 0.5F)
    }

    return Offset.Zero
  }

  override suspend fun onPreFling(
    available: Velocity
  ): Velocity {
    // Skipped while refreshing; the swipe flag still clears and no velocity is used.
    if (!state.refreshing.value && state.offsetAnimatable.value >= refreshTrigger) {
      onRefresh.invoke()
    }
    state.swipeInProgress.value = false
    return Velocity.Zero
  }

  override suspend fun onPostFling(
    consumed: Velocity,
    available: Velocity
  ): Velocity = Velocity.Zero
}
