package o

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/** The scrolling root of the blocks screen; [reset] brings it back to the top when the blocks are rebuilt. */
class ScrollContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    fun reset() {
        scrollTo(0, 0)
    }
}
