/*
 * Supplies one Material Shapes set, built once, with 4 dp rounded corners for small and medium
 * components and square corners for large ones; every call returns that same instance.
 */
package common

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.Dp

object ShapeDefaults {
    private val defaultShapes: Shapes =
        Shapes(RoundedCornerShape(Dp(4.0f)) as CornerBasedShape, RoundedCornerShape(Dp(4.0f)) as CornerBasedShape, RoundedCornerShape(Dp(0.0f)) as CornerBasedShape)

    @JvmStatic
    fun shapes(): Shapes {
        return defaultShapes
    }
}
