package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of an elevated slider block. */
open class BlockSliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
