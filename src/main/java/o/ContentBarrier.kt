package o

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Barrier

/** A barrier of the meeting block's layout. */
open class ContentBarrier @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Barrier(context, attrs)
