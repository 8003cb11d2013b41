package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The area over the virtual-session screen's player (FragmentVirtualSessionBinding's `top_of_view`): a plain frame. */
class TopOfView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr)
