/*
 * Moves the refresh progress at once, without animation, to its current value plus a fixed delta.
 */
package common

class AnimationStep(
    private val animations: RefreshState,
    private val delta: Float
) {
    suspend operator fun invoke() {
        animations.progress.snapTo(
            ((animations.progress.state.valueState as ValueHolder).currentValue() as Number).toFloat() + delta
        )
    }
}
