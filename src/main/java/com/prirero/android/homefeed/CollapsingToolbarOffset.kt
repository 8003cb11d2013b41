package com.prirero.android.homefeed

import kotlin.math.roundToInt
import o.BooleanState
import o.DrawWithCacheScope
import o.OffsetValue

internal class CollapsingToolbarOffset(
	private val offsetState: BooleanState<Float>,
) : (DrawWithCacheScope) -> Any {
	/**
	 * Masking to the low 32 bits stops a negative offset from sign-extending into the high half.
	 * For example, -3 becomes 0x00000000FFFFFFFD.
	 */
	override fun invoke(scope: DrawWithCacheScope): Any {
		// Packed offset: horizontal part is 0, the vertical part comes from the state
		return OffsetValue.box(OffsetValue.fromPacked(offsetState.getValue().roundToInt().toLong() and 0xffffffffL))
	}
}
