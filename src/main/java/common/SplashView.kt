package common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** The splash image of the sync and loading screens; remembers whether its image has been shown yet. */
class SplashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    var alreadyRendered: Boolean = false
}
