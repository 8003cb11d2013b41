package com.prirero.android.modules.feed.data

/** The content of a comment in the feed. */
class CommentContent : BaseFeedContent()
