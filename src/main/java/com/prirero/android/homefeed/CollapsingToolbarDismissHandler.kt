package com.prirero.android.homefeed

import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder
import o.CloseAction
import o.SearchController

internal class CollapsingToolbarDismissHandler(
	private val onClose: CloseAction?,
	private val companion: SearchController,
	private val holder: BlocksListStateHolder,
) : () -> Unit {
	/**
	 * Unlike the close handler, nothing is submitted: the controller is reset and the query
	 * cleared.
	 */
	override fun invoke() {
		onClose?.run()
		companion.reset()
		holder.query.update("")
	}
}
