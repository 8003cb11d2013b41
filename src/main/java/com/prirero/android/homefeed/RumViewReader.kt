package com.prirero.android.homefeed

import o.RumActiveViews

/** Key of a feed item in the lazy list. */
internal val feedItemKey: (RumActiveViews) -> Any? = { views -> views.key() }
