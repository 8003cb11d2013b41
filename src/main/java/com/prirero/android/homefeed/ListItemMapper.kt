package com.prirero.android.homefeed

/** Maps a list index to the key of the item at that index. */
fun itemKeyAt(key: (Any?) -> Any?, items: List<*>): (Int) -> Any? = { index -> key(items[index]) }
