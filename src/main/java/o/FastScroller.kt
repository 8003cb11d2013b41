package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The fast scroller beside a list screen's list. */
open class FastScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
