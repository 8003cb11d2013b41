/*
 * Holds a single mutable float behind the AnimationVector interface, so it always reports size 1.
 * Index 0 maps to value and any other index is ignored, and two instances are equal when their
 * values compare equal.
 */
package o

class AnimationVector1D : AnimationVector {
    private val dimensionSize: Int = 1

    var value: Float = 0.0f

    constructor(initVal: Float) : super() {
        value = initVal
    }

    override fun copy(): AnimationVector {
        return AnimationVector1D(0.0f)
    }

    override fun reset() {
        value = 0.0f
    }

    /**
     * Any index other than 0, including negative ones, reads as 0.0f instead of throwing.
     */
    override fun getFloat(index: Int): Float {
        return if (index == 0) value else 0.0f
    }

    /**
     * Writes to any index other than 0 are silently dropped.
     */
    override fun setFloat(index: Int, value: Float) {
        if (index == 0) {
            this.value = value
        }
    }

    override fun size(): Int {
        return dimensionSize
    }

    override fun toString(): String {
        return "AnimationVector1D: value = " + value
    }

    override fun equals(obj: Any?): Boolean {
        return (obj is AnimationVector1D) && obj.value == this.value
    }

    override fun hashCode(): Int {
        return value.toBits()
    }
}
