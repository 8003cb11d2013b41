package o

/**
 * A tab of the live stream's tab pager (o/Pager.kt), as its tab label (o.PageContent) and icon
 * (o.PageScrollHandler) read it: the title's translation key, its icon drawable and whether it holds
 * content not seen yet (a pulsing dot while another tab is shown).
 */
open class PagerTab(val title: String, val icon: Int, val hasNewContent: Boolean = false)
