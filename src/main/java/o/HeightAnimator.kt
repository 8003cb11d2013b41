/*
 * Animates a view's layout height from its current height to a target over 1000 ms with
 * deceleration. The view is made visible first, so growth from zero can be seen.
 */
package o

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

object HeightAnimator {
    @JvmStatic
    fun animateHeight(view: View, toHeight: Int) {
        val fromHeight = view.height

        view.visibility = View.VISIBLE
        val animator = ValueAnimator.ofInt(fromHeight, toHeight)
        animator.addUpdateListener(
                {
                    valueAnimator ->
                    val height = valueAnimator.animatedValue as Int
                    // Changing params.height takes effect only after the requestLayout call that
                    // follows on each frame.
                    val params = view.layoutParams
                    params.height = height
                    view.requestLayout()
                }
        )
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 1000
        animator.start()
    }
}
