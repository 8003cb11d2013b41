package o

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View

/** A fresh view id for the views o.ClapView adds (View.generateViewId). */
object NativeId {
    @JvmStatic
    fun randomValue(): Int = View.generateViewId()
}

/** The float property animators of o.ClapView's clap images. */
object ViewAnimators {
    @JvmStatic
    fun scaleXAnimator(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_X, from, to)

    @JvmStatic
    fun scaleYAnimator(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to)

    @JvmStatic
    fun yAnimator(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.Y, from, to)

    @JvmStatic
    fun alphaAnimator(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to)
}

/** The listener type of o.ClapView's `reactionListener` (nothing sets one). */
interface ReactionCallbacks {
    interface Listener
}

/** The type of o.ClapView's `reader` (its companion; nothing sets one). */
class ReactionReader {
    companion object
}

/** The bounds o.ClapView.WindowMetrics keeps. */
object Geometry {
    data class BoundsHolder(val left: Int, val top: Int, val right: Int, val bottom: Int) {
        constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)
    }
}

