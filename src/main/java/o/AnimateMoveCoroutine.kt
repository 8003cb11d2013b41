package o

import kotlinx.coroutines.CoroutineScope

internal class AnimateMoveCoroutine(
    private val moveAnimator: MoveAnimator,
    private val targetIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Runs as the body of the coroutine launched by LaunchAnimateMoveAction.
        MoveAnimator.animateTo(moveAnimator, targetIndex)
    }
}
