package com.prirero.android.homefeed

import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder
import o.CloseAction
import o.FirstLayoutWaiter
import o.SearchController
import o.ThumbTintTarget

internal class CollapsingToolbarCloseHandler(
	private val onClose: CloseAction?,
	private val companion: SearchController,
	private val holder: BlocksListStateHolder,
) : (ThumbTintTarget) -> Unit {
	override fun invoke(target: ThumbTintTarget) {
		// The close callback runs before the query is submitted. The query must be a
		// FirstLayoutWaiter holding a String, or the casts throw.
		onClose?.run()
		SearchController.submit(companion, (holder.query as FirstLayoutWaiter<*>).getValue() as String)
	}
}
