/*
 * Keeps one animation's live state: the value and running flag as observable Compose state, plus
 * velocity and frame times, with a converter between values and vectors.
 */
package o

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.mutableStateOf

class AnimationState<T, V : AnimationVector>(
    initialValue: T,
    val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    private val targetValue: T,
    internal val vectorizedDurationNanos: Long,
    val onFinished: () -> Unit
) {

    val valueState = mutableStateOf(initialValue)

    /**
     * Round-trips the initial velocity through the converter, so the stored vector is one the
     * converter itself produced.
     */
    var velocityVector: V = typeConverter.convertToVector(typeConverter.convertFromVector(initialVelocityVector))

    internal var lastFrameTimeNanos: Long = lastFrameTimeNanos
    internal var finishedTimeNanos = Long.MIN_VALUE
    val isRunning = mutableStateOf(true)
}
