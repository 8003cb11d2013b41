package widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Barrier

/** The barrier beside a text block's left image. */
open class BarrierView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Barrier(context, attrs)
