/*
 * Switches a canvas between enableZ and disableZ according to a single boolean flag.
 */
package o

import android.graphics.Canvas

internal object CanvasZToggle {
    fun toggleZ(canvas: Canvas, enabled: Boolean) {
        if (enabled) {
            canvas.enableZ()
        } else {
            canvas.disableZ()
        }
    }
}
