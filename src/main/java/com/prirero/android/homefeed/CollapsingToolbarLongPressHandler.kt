/*
 * A focus-change callback that passes the new isFocused value, together with the held
 * MutableState, to HomeFeedComposeFragment.setToolbarFlag.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class CollapsingToolbarLongPressHandler(
	private val flag: MutableState<Boolean>,
) : (FocusState) -> Unit {
	override fun invoke(event: FocusState) {
		HomeFeedComposeFragment.setToolbarFlag(flag, event.isFocused)
	}
}
