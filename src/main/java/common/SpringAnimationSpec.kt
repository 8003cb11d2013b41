package common

class SpringAnimationSpec<T>(
    private val dampingRatio: Float = 1.0f,
    private val stiffness: Float = 1500.0f,
    private val visibilityThreshold: T? = null
) : ValueAnimationSpec<T> {
    override fun vectorize(converter: ValueConverter): VectorizedSpec {
        return VectorizedSpring(
            dampingRatio,
            stiffness,
            visibilityThreshold?.let { converter.toVector().invoke(it) as ValueVector }
        ) as VectorizedSpec
    }

    override fun equals(other: Any?): Boolean {
        return other is SpringAnimationSpec<*> && other.dampingRatio == dampingRatio && other.stiffness == stiffness && other.visibilityThreshold == visibilityThreshold
    }

    /**
     * Uses the same three fields as equals, so equal specs hash alike; a null threshold adds 0.
     */
    override fun hashCode(): Int {
        val th: T? = visibilityThreshold
        return (((((th?.hashCode() ?: 0) * 31) + dampingRatio.hashCode()) * 31) + stiffness.hashCode())
    }
}
