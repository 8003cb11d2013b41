/* Stand-in for a missing sibling of the bundled unidentified library piece app/TrackedSpannable.kt (not in the tree):
   a plain replacement with only the members the tree's code calls. */
package app

/** A URL span's address and the range of text it covers. */
data class LinkSpan(val url: String, val start: Int, val end: Int)
