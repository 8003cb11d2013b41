/*
 * Holds one shared rectangular Shape whose outline fills the whole given size.
 */
package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object RectangleShapeHolder {
    val RectangleShape: Shape = object : Shape {
        override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
            // The layout direction and density are ignored; a 100×40 size gives Rect(0, 0, 100,
            // 40).
            return Outline.Rectangle(Rect(Offset.Zero, size))
        }

        // A fixed name, since the anonymous object has no readable default.
        override fun toString(): String {
            return "RectangleShape"
        }
    }
}
