package o

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class FloatAnimationCoroutine(
    private val targetValue: Float,
    private val floatState: MutableState<Float>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Runs inside the launched coroutine: floatState takes targetValue, which its animation moves toward.
        floatState.value = targetValue
    }
}
