package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of an elevated feed comment block. */
open class CommentRootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
