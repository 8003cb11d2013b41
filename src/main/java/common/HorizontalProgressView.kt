package common

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The thin horizontal progress line of the sync and loading screens (themed by Themer.themeProgressView). */
class HorizontalProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, 0, android.R.style.Widget_Material_ProgressBar_Horizontal) {
    init {
        isIndeterminate = true
    }
}
