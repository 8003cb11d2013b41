/*
 * Supplies LazyRow content as a function object: calling it with the list scope adds one item per
 * string, each drawn by SessionDetailsItemContent in the shared colour.
 */
package com.prirero.android.offline.sessiondetails

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color

/** Lazy list content with one entry per tag. */
internal class SessionDetailsListContent(
    private val items: List<String>,
    private val color: Color
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.items(items) { tag ->
            SessionDetailsItemContent(tag, color)
        }
    }
}
