/*
 * Measures each word, sizes the layout to the full maximum constraints and hands positioning to
 * WordCloudPlacer, which spirals outward from the center.
 */
package o

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.jvm.internal.Ref

object WordCloudLayout : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // Zero minimums let each word measure at its own size instead of being stretched to the
        // container's minimum.
        val constraintsFixed = constraints.copy(minWidth = 0, minHeight = 0)
        val width = constraintsFixed.maxWidth
        val height = constraintsFixed.maxHeight
        // Widens the spiral horizontally, so a 300 by 200 area gives 450 / 200 = 2.25.
        val ratio = width * 1.5 / height
        val angle = Ref.DoubleRef()

        val placeables = measurables.map { it.measure(constraintsFixed) }
        val bounds = mutableListOf<Rect>()

        return layout(width, height, emptyMap(), WordCloudPlacer(placeables, width, ratio, angle, height, bounds))
    }
}
