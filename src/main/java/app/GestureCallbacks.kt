/*
 * Bundles drag and tap listeners, plus an orientation attribute array and its index.
 */
package app

class GestureCallbacks(
    val dragListener: DragListener,
    val tapListener: TapListener
) {
    class Styleable {
        companion object {
            @JvmField
            val ATTRS = intArrayOf(android.R.attr.orientation)
            const val INDEX = 0
        }
    }
}
