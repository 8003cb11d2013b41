package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Shape whose outline is the full size as a rectangle starting at the origin.
 */
object RectangleShapeHolder {
    val RectangleShape: TextFieldSize = object : TextFieldSize() {
        // layoutDirection and density are ignored, so the outline is the same in either direction
        // and at any density.
        override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): RectangleOutline {
            return RectangleOutline.Rectangle(HangzhouInstaller.fromOriginAndSize(PhysicsUtil.origin(), size))
        }

        override fun toString(): String {
            return "RectangleShape"
        }
    }
}
