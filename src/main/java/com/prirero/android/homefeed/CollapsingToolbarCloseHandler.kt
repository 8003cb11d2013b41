/*
 * A keyboard-action callback that hides the software keyboard when a controller was supplied and
 * then asks the presenter to search with the text currently held in the state holder's
 * navigationState, ignoring the KeyboardActionScope it receives.
 */
package com.prirero.android.homefeed

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder
import o.BlocksListPresenter

internal class CollapsingToolbarCloseHandler(
	private val onClose: SoftwareKeyboardController?,
	private val companion: BlocksListPresenter,
	private val holder: BlocksListStateHolder,
) : (KeyboardActionScope) -> Unit {
	override fun invoke(target: KeyboardActionScope) {
		// The keyboard is hidden before the query is submitted.
		onClose?.hide()
		companion.search(holder.navigationState.value)
	}
}
