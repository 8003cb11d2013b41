package com.prirero.android.homefeed

import o.BooleanState
import o.LongPressDragEvent

internal class CollapsingToolbarLongPressHandler(
	private val flag: BooleanState<Boolean>,
) : (LongPressDragEvent) -> Unit {
	override fun invoke(event: LongPressDragEvent) {
		// Copies the event's active state into the flag on every event, including when it turns
		// inactive.
		HomeFeedComposeFragment.setToolbarFlag(flag, event.isActive())
	}
}
