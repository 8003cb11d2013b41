/*
 * A text-change callback that writes each new query string, unchanged, into the holder's
 * navigationState.
 */
package com.prirero.android.homefeed

import com.prirero.android.homefeed.HomeFeedComposeFragment.BlocksListStateHolder

internal class CollapsingToolbarQueryChangeHandler(
	private val holder: BlocksListStateHolder,
) : (String) -> Unit {
	override fun invoke(query: String) {
		holder.navigationState.value = query
	}
}
