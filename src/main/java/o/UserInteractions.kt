package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The video call screen's layer for the user's interactions over the videos (FragmentVideoCallBinding). */
class UserInteractions @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
