package com.prirero.android.fragments.conversation

import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import common.NavInteraction

/**
 * Pre-calculates a row for every post off the main thread, then hands the rows to the adapter.
 * */
internal suspend fun ConversationNavFragment.displayPostsRows(handler: CoroutineExceptionHandler, rows: MutableList<ConversationRowInfo>, posts: List<Map<String, Any>>) {
    // Rows are built on the IO dispatcher, and this call suspends until every post has its row,
    // appended in post order.
    withContext(Dispatchers.IO + handler) {
        posts.map {
            rows.add(preCalculateRow(it))
        }
    }

    // This runs back on the caller's dispatcher, after all rows exist.
    adapter.list = rows
    if (navView != null) {
        (navView as NavInteraction).onItemCountChanged(adapter.itemCount)
    }
}
