/*
 * Abstract measurer contract exposing counts, size, flags, optional LayoutInfo, visibility and
 * enabled state, with int and float measure overloads.
 */
package o

abstract class LayoutMeasurer {
    abstract fun count(): Int

    abstract fun size(): Int

    abstract fun peekFlags(): Int

    abstract fun info(): LayoutInfo?

    abstract fun isVisible(): Boolean

    abstract fun isEnabled(): Boolean

    abstract fun measure(param: Int): Int

    abstract fun measure(
        from: Float,
        to: ValueSpec<Float>?,
        param: Float,
    ): Int
}
