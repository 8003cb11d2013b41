package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState as BooleanState
import androidx.compose.ui.focus.FocusState as LongPressDragEvent

internal class CollapsingToolbarLongPressHandler(
	private val flag: BooleanState<Boolean>,
) : (LongPressDragEvent) -> Unit {
	override fun invoke(event: LongPressDragEvent) {
		// Copies the event's active state into the flag on every event, including when it turns
		// inactive.
		HomeFeedComposeFragment.setToolbarFlag(flag, event.isFocused)
	}
}
