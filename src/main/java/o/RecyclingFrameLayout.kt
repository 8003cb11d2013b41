package o

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.internal.xk

/**
 * A [FrameLayout] that forwards [xk.recycle] to its direct children that are [xk]s.
 */
class RecyclingFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), xk {

    override fun recycle() {
        // Only direct children are visited; nested xk views are reached only if their parent
        // forwards recycle.
        for (i in 0 until childCount) {
            (getChildAt(i) as? xk)?.recycle()
        }
    }
}
