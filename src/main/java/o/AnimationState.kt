package o

class AnimationState<T, V : AnimationVector>(
    initialValue: T,
    val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    lastFrameTimeNanos: Long,
    private val targetValue: T,
    internal val vectorizedDurationNanos: Long,
    val onFinished: () -> Unit
) {

    val valueState = createState(initialValue, null)

    var velocityVector: V = copyVector(initialVelocityVector)

    internal var lastFrameTimeNanos: Long = lastFrameTimeNanos
    internal var finishedTimeNanos = Long.MIN_VALUE
    /**
     * Starts true, so a newly built state reports running before any frame is processed.
     */
    val isRunning = createState(true, null)
}
