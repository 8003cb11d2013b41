package com.prirero.android.modules.feed.data

/** The content of an inline reply under a feed post. */
class InlineContent : BaseFeedContent()
