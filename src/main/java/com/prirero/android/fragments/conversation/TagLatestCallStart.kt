/*
 * Delegates to tagLatestCallStartForUI, forwarding the same posts list.
 */
package com.prirero.android.fragments.conversation

internal fun ConversationNavFragment.tagLatestCallStart(posts: List<MutableMap<String, Any>>) {
    tagLatestCallStartForUI(posts)
}
