package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of an elevated block (the block's own layout inside it). */
open class ElevatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
