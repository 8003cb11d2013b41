package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

internal class CollapsingToolbarOffset(
	private val offsetState: MutableState<Float>,
) : (Density) -> IntOffset {
	/**
	 * The horizontal part is 0, the vertical part comes from the state (rounded to whole pixels).
	 */
	override fun invoke(scope: Density): IntOffset {
		return IntOffset(0, offsetState.value.roundToInt())
	}
}
