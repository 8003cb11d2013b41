/*
 * Lets the collapsing toolbar follow vertical scrolling: before the child scrolls, onPreScroll
 * adds the y delta to the shared offset state and clamps it to [-maxOffset, 0], and the other
 * callbacks consume nothing.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.ranges.coerceIn

/** Moves the collapsing toolbar by the pre-scrolled distance, kept within [-maxOffset, 0]. */
class ToolbarScrollConnection internal constructor(
    private val offset: MutableState<Float>,
    private val maxOffset: Float
) : NestedScrollConnection {

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        val current = offset.value
        // With maxOffset 100, offset -90 and a delta of -30, the sum -120 is clamped to -100.
        offset.value = (current + delta).coerceIn(-maxOffset, 0.0f)
        // Returning Offset.Zero leaves the whole delta to the child, so the list scrolls by the
        // full amount while the toolbar also moves.
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return Velocity.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return Velocity.Zero
    }
}
