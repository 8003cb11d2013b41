package common

/**
 * Duration and delay are in milliseconds. The defaults are 300 ms with no delay.
 */
class Tween<T>(
    private val durationMillis: Int = 300,
    private val delayMillis: Int = 0,
    private val easing: Easing = EasingDefaults.defaultEasing()
) : SpecProvider<T> {

    /**
     * Both specs ignore the converter and are built from the same three values.
     */
    override fun <V : ZoomProperties> missSpec(converter: TwoWayConverter<T, V>): VectorizedDurationSpec<V> =
        TweenSpec(durationMillis, delayMillis, easing)

    override fun <V : ZoomProperties> hitSpec(converter: TwoWayConverter<T, V>): VectorizedSpec<V> =
        TweenSpec(durationMillis, delayMillis, easing)

    /**
     * Equality and hashCode both use duration, delay and easing, so equal tweens hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is Tween<*> &&
            other.durationMillis == durationMillis &&
            other.delayMillis == delayMillis &&
            other.easing == easing

    override fun hashCode(): Int =
        (durationMillis * 31 + easing.hashCode()) * 31 + delayMillis
}
