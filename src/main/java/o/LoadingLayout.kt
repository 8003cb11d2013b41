package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The root of a loading screen (fragment_load_pdf): its progress bar, then the content shown in its place. */
class LoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
