package com.prirero.android.homefeed

/** Maps a list index to the content type of the item at that index. */
fun contentTypeAt(contentType: (Any?) -> Any?, items: List<*>): (Int) -> Any? = { index -> contentType(items[index]) }
