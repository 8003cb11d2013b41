package o

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Guideline

/** The vertical centre guideline of a feed comment's layout (gCenter). */
open class CenterGestureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Guideline(context, attrs)
