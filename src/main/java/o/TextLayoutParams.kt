/*
 * Holds the inputs of a text layout (direction, placeholders, overflow, style and text) with a
 * cache key derived from style, placeholders and overflow. The nested BoundedOffsetMapper turns a
 * packed position into a text index. It can first clamp the position to bounds taken from its two
 * selection anchors, then shifts it by the offset between the anchors, and finally asks the source
 * layout for the index at that point.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

internal class TextLayoutParams(
    var layoutDirection: LayoutDirection,
    var placeholders: Placeholders,
    var overflow: TextOptions.Overflow,
    var style: StyleSpec,
    var text: Any
) {
    /**
     * Computed once at construction from the starting values; later changes to style, placeholders
     * or overflow do not update it.
     */
    var cacheKey: Long = computeCacheKey(style, placeholders, overflow)

    class BoundedOffsetMapper(
        val source: MeasuredTextSource
    ) {
        // Both anchors start null, and with no start anchor adjustOffset returns offsets as given.
        var anchorStart: SelectionAnchor? = null
        var anchorEnd: SelectionAnchor? = null

        // keeps the offset inside the bounds the end anchor reports for the start anchor
        fun clampOffset(offset: Long): Long = run {
            // With no specified start anchor, a null end anchor or null bounds, the clamp is
            // unbounded.
            val bounds = (if (
                anchorStart != null &&
                anchorStart!!.isSpecified()
            ) {
                anchorEnd?.boundsWith(anchorStart!!, true)
            } else RectBounds.unbounded()) ?: RectBounds.unbounded()

            // Each axis is clamped on its own; for example, x 120 with left 0 and right 100
            // becomes 100, while an in-range y stays as it is.
            val x = PhysicsUtil.x(offset).let {
                if (it < bounds.left) bounds.left else if (it > bounds.right) bounds.right else it
            }
            val y = PhysicsUtil.y(offset).let {
                if (it < bounds.top) bounds.top else if (it > bounds.bottom) bounds.bottom else it
            }
            // Repacks x's bits into the high 32 and y's bits into the low 32; the mask keeps y's
            // sign bit from filling the high half.
            PhysicsUtil.fromPacked(x.toBits().toLong().shl(32) or (y.toBits().toLong() and 0xFFFFFFFFL))
        }

        fun adjustOffset(offset: Long): Long {
            val start = anchorStart
            if (start != null) {
                val end = anchorEnd
                // A start anchor with no end anchor gives null and falls back to the original
                // offset; if either anchor is unspecified, the offset goes to PhysicsUtil.of as it
                // is.
                val adjusted = if (end != null) {
                    PhysicsUtil.of(
                        if (start.isSpecified() && end.isSpecified()) {
                            start.offsetWith(end, offset)
                        } else offset
                    )
                } else null
                if (adjusted != null) return adjusted.packed
            }
            return offset
        }

        fun textIndexAt(position: Long, clampToBounds: Boolean): Int {
            // When requested, clamping happens before the anchor shift.
            val adjusted = adjustOffset(if (clampToBounds) clampOffset(position) else position)
            return source.layout.indexAt(adjusted)
        }
    }
}
