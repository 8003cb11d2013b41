package o

/** Attribute sets custom views of o/ read by index (ids ascending, as obtainStyledAttributes wants them). */
object LayoutAttrs {
    object Styleable {
        /** FlowLayout's spacings: 0 = horizontal, 1 = vertical. */
        @JvmField
        val FLOW_LAYOUT: IntArray = intArrayOf(android.R.attr.horizontalSpacing, android.R.attr.verticalSpacing)
    }
}
