package o

import kotlinx.coroutines.CoroutineScope

internal class FloatAnimationCoroutine(
    private val targetValue: Float,
    private val floatState: BooleanState<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Runs inside the launched coroutine, moving floatState toward targetValue.
        PollsKt.animateFloat(floatState, targetValue)
    }
}
