/*
 * Draws page-indicator dots over a RecyclerView. They are centred horizontally at half the top
 * padding: gray for every dot, then white over the dot matching the first visible item. Item 0 has
 * a dot of its own, and each following block of four items shares one dot. Sizes are
 * system-density pixels truncated to whole values.
 */
package o

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration : RecyclerView.ItemDecoration() {
    private val radius = (4 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    private var spacing = (4 * Resources.getSystem().displayMetrics.density).toInt()
    private val strokeWidth = (1 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
    private val dotPaint = Paint()
    private val selectedPaint = Paint()

    init {
        dotPaint.strokeCap = Paint.Cap.ROUND
        dotPaint.strokeWidth = strokeWidth
        dotPaint.style = Paint.Style.FILL
        dotPaint.isAntiAlias = true
        dotPaint.color = Color.GRAY

        selectedPaint.strokeCap = Paint.Cap.ROUND
        selectedPaint.strokeWidth = strokeWidth
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.isAntiAlias = true
        selectedPaint.color = Color.WHITE
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val adapter = parent.adapter ?: return
        // Counts items after the first; an empty adapter gives -1, which yields zero dots below.
        val totalItemCount = adapter.itemCount - 1

        // The first item has its own dot; the remaining items get one dot per four.
        val quotient = totalItemCount / 4
        val remainder = totalItemCount % 4
        val initialCount = 1
        // For example, 10 items give 9, quotient 2, remainder 1, so 2+1+1 = 4 dots (item 0, 1-4,
        // 5-8, 9).
        val columnCount = quotient + minOf(initialCount, remainder) + 1

        val indicatorWidth = (2 * radius + spacing)
        val totalSpacing = (columnCount - 1).coerceAtLeast(0) * spacing
        // Centres the row; with width 1000, radius 8, spacing 8 and 4 dots, (1000 - (64 + 24)) / 2
        // gives 456.
        val indicatorStartX = (parent.width - (radius * 2 * columnCount + totalSpacing)) / 2.0f

        val indicatorPosY = parent.paddingTop / 2.0f
        var indicatorPosX = indicatorStartX + radius

        for (i in 0 until columnCount) {
            c.drawCircle(indicatorPosX, indicatorPosY, radius, dotPaint)
            indicatorPosX += indicatorWidth.toFloat()
        }

        val layoutManager = parent.layoutManager
        // Both branches make the same call, since GridLayoutManager is a LinearLayoutManager; any
        // other manager leaves only gray dots drawn.
        val activePosition = when (layoutManager) {
            is GridLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }

            is LinearLayoutManager -> {
                layoutManager.findFirstVisibleItemPosition()
            }

            else -> {
                return
            }
        }

        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        val activeChild = parent.layoutManager?.findViewByPosition(activePosition)

        // Without a laid-out view for that position, no dot is highlighted.
        if (activeChild == null) {
            return
        }

        var left = indicatorStartX

        // Position 0 maps to the first dot. Other positions map to (position - 1) / 4 + 1, e.g.
        // position 5 gives dot index 2.
        val activeQuotient = (if (activePosition != 0) (activePosition - 1) / 4 + 1 else 0)

        // Steps by the same width as the gray loop, so the white dot lands exactly on its gray
        // dot.
        left += indicatorWidth * activeQuotient

        c.drawCircle(
            left + radius,
            indicatorPosY,
            radius,
            selectedPaint,
        )
    }
}
