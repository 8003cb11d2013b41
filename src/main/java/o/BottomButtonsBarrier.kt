package o

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.Barrier

/** The barrier above the video call's bottom buttons (FragmentVideoCallBinding; VideoCallFragment keeps the video list above it on phones). */
class BottomButtonsBarrier @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Barrier(context, attrs)
