package util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The view a feed post's or an attachment's video plays in (layout id pvVideo). */
open class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
