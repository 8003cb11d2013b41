package common

/** A view's padding in pixels, taken once by [applyInsets] before any insets arrive. */
data class ViewPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
