package com.prirero.android.homefeed

import common.HomeFeedState

/** Key of a feed item in the lazy list. */
internal val feedItemKey: (HomeFeedState) -> Any? = { views -> views.key() }
