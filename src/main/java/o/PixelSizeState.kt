/*
 * Mutable width and height, plus a maximum width that has its own setter, and a reset.
 */
package o

interface PixelSizeState {
    var width: Long
    var height: Long
    val maxWidth: Long

    fun setMaxWidth(maxWidth: Long)
    fun reset()
}
