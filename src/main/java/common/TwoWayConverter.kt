package common

/**
 * Each call returns a mapping function, not a converted value. One maps a value to its animation
 * vector, the other maps back.
 */
interface TwoWayConverter<T, V: ZoomProperties> {
    fun convertToVector(): (T) -> V
    fun convertFromVector(): (V) -> T
}
