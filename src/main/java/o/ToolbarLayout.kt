package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A native toolbar that lays its items out in a row with the doc's spaces between them: a fixed space
 * takes its width, a flexible one shares what the row leaves.
 */
class ToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The spaces of the toolbar; each one recorded takes its place after the items added so far. */
    @JvmField
    val spaces: MutableList<View> = object : ArrayList<View>() {
        override fun add(element: View): Boolean {
            addView(element)
            return super.add(element)
        }
    }

    @JvmField
    var hasFlexibleSpace: Boolean = false

    class FixedSpace(context: Context, width: Int) : View(context) {
        init {
            layoutParams = LayoutParams(width, LayoutParams.MATCH_PARENT)
        }
    }

    class FlexibleSpace(context: Context) : View(context) {
        init {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }
}
