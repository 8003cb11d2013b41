package com.prirero.android.homefeed

import androidx.compose.ui.focus.FocusManager

/**
 * Clears the search field's focus every time, forcing it (the back press while the field holds focus).
 */
internal class CollapsingToolbarExpand(
	private val appBar: FocusManager,
) : () -> Unit {
	override fun invoke() {
		appBar.clearFocus(true)
	}
}
