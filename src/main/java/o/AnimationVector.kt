/*
 * Declares a sealed, fixed-size vector of floats that can be read and written by index, reset and
 * copied.
 */
package o

public sealed class AnimationVector {
    public abstract fun size(): Int

    public abstract fun getFloat(index: Int): Float

    public abstract fun setFloat(index: Int, value: Float)

    public abstract fun reset()

    public abstract fun copy(): AnimationVector
}
