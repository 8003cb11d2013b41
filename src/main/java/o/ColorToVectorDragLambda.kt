/*
 * Handles drag events by first recording the drag position in the pressed state. If still pressed,
 * it launches press-delay handling and press-release handling. Otherwise it snaps the opacity
 * animation to any pending target.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class ColorToVectorDragLambda(
    private val scope: CoroutineScope,
    private val pressed: MutableListState<Boolean>,
    private val focusGroup: FocusGroupHandler,
    private val delayJob: MutableListState<PressDelayJob>,
    private val animation: MutableListState<Animatable.SnapTarget?>,
    private val opacityHolder: AnimatedOpacity.AnimatedOpacityHolder?
) : (DragEvent) -> Unit {

    override fun invoke(event: DragEvent) {
        ColorToVectorHelpers.onDrag(pressed, event.position)

        if (ColorToVectorHelpers.isPressed(pressed)) {
            // UNDISPATCHED runs the delay handling in the caller's frame until its first
            // suspension, so it starts before the release coroutine launched next.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                handlePressDelay(focusGroup, delayJob)
            }
            scope.launch {
                handlePressRelease(animation, opacityHolder)
            }
            return
        }

        // Not pressed: snap to the pending target, then clear it
        scope.launch {
            animation.value?.let { target ->
                val wrapper = Animatable.SnapTargetWrapper(target)
                opacityHolder?.awaitSnap(wrapper)
                // Cleared even when opacityHolder is null, so a later non-pressed drag does not
                // replay this target.
                animation.value = null
            }
        }
    }
}
