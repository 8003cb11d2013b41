package com.prirero.android.homefeed

import kotlin.ranges.coerceIn
import o.BooleanState
import o.NestedScrollCallbacks
import o.ScrollOffsets
import o.ScrollVelocities

/** Moves the collapsing toolbar by the pre-scrolled distance, kept within [-maxOffset, 0]. */
class ToolbarScrollConnection internal constructor(
    private val offset: BooleanState<Float>,
    private val maxOffset: Float
) : NestedScrollCallbacks {

    override fun onPreScroll(available: Long, source: Int): Long {
        val delta = ScrollOffsets.y(available)
        val current = offset.getValue()
        offset.setValue((current + delta).coerceIn(-maxOffset, 0.0f))
        return ScrollOffsets.zero()
    }

    override suspend fun onPostFling(consumed: Long, available: Long): Any? {
        return ScrollVelocities.box(ScrollVelocities.zero())
    }

    override fun onPostScroll(consumed: Long, available: Long, source: Int): Long {
        return ScrollOffsets.zero()
    }

    override suspend fun onPreFling(available: Long): Any? {
        return ScrollVelocities.box(ScrollVelocities.zero())
    }
}
