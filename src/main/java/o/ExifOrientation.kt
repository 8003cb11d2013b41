/*
 * Pairs a flip flag with a rotation in degrees; DEFAULT is unflipped at zero rotation, and Value
 * wraps any nullable object.
 */
package o

class ExifOrientation(
    internal val isFlipped: Boolean,
    internal val rotationDegrees: Int,
) {
    companion object {
        val DEFAULT = ExifOrientation(false, 0)
    }

    class Value private constructor() {
        @JvmField
        var value: Any? = null

        constructor(value: Any?) : this() {
            this.value = value
        }
    }
}
