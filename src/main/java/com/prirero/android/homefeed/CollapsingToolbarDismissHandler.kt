package com.prirero.android.homefeed

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder
import o.BlocksListPresenter

internal class CollapsingToolbarDismissHandler(
	private val onClose: SoftwareKeyboardController?,
	private val companion: BlocksListPresenter,
	private val holder: BlocksListStateHolder,
) : () -> Unit {
	/**
	 * Unlike the close handler, nothing is submitted: the search is cleared and the query
	 * emptied.
	 */
	override fun invoke() {
		onClose?.hide()
		companion.clearSearch()
		holder.navigationState.value = ""
	}
}
