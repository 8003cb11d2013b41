/*
 * Suspends while animating the shared refresh progress to a fixed target value.
 */
package common

class AnimationReset(
    private val animations: RefreshState,
    private val value: Float
) {
    suspend operator fun invoke(): Any? {
        return animations.progress.animateTo(value)
    }
}
