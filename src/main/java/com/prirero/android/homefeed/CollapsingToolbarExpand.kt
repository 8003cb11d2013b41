package com.prirero.android.homefeed

import o.AppBarState

/**
 * Expands the app bar every time; this handler never collapses it.
 */
internal class CollapsingToolbarExpand(
	private val appBar: AppBarState,
) : () -> Unit {
	override fun invoke() {
		appBar.setExpanded(true)
	}
}
