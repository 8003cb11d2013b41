package o

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.sin

// Places each word on a spiral around the center, moving it outward until it lies inside the
// layout without overlapping an already placed word, or until it has left the search area.
class WordCloudPlacer (
    private val measurables: List<Placeable>,
    private val width: Int,
    private val ratio: Double,
    private val angle: Ref.DoubleRef,
    private val height: Int,
    private val placed: MutableList<Rect>
) : (Placeable.PlacementScope) -> Unit {

    private val startAngle = angle.element
    private val startPlaced = placed.toList()

    /**
     * The angle is shared across all words and only reset to its starting value at the start of
     * each placement pass, so each word resumes the spiral where the previous one stopped.
     */
    override fun invoke(p1: Placeable.PlacementScope) {
        angle.element = startAngle
        placed.clear()
        placed.addAll(startPlaced)
        measurables.forEach { measurable ->
            var offsetX = ((width - measurable.width) / 2 + angle.element * ratio * cos(angle.element)).toInt()
            var offsetY = ((height - measurable.height) / 2 + angle.element * sin(angle.element)).toInt()
            var bounds = Rect(
                Offset(offsetX.toFloat(), offsetY.toFloat()),
                Offset((measurable.width + offsetX).toFloat(), (measurable.height + offsetY).toFloat())
            )

            do {
                val outside = bounds.top < 0f || bounds.bottom > height ||
                    bounds.left < 0f || bounds.right > width
                if (!outside && placed.none { it.overlaps(bounds) }) {
                    break
                }
                // Each 0.1 radian step moves the candidate further out along the spiral.
                angle.element += 0.1
                offsetX = ((width - measurable.width) / 2 + angle.element * ratio * cos(angle.element)).toInt()
                offsetY = ((height - measurable.height) / 2 + angle.element * sin(angle.element)).toInt()
                bounds = Rect(
                    Offset(offsetX.toFloat(), offsetY.toFloat()),
                    Offset((measurable.width + offsetX).toFloat(), (measurable.height + offsetY).toFloat())
                )
            } while (!(bounds.left < width * -2) && !(bounds.right > width * 2) &&
                !(bounds.top < height * -2) && !(bounds.bottom > height * 2))

            // Recorded so that later words avoid this one.
            placed.add(bounds)
            with(p1) {
                measurable.place(offsetX, offsetY)
            }
        }
    }
}
