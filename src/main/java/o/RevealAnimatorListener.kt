/*
 * Builds the widget's circular reveal cache when the animation starts and destroys it when the
 * animation ends.
 */
package o

import com.google.android.material.circularreveal.CircularRevealWidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class RevealAnimatorListener(private val info: CircularRevealWidget) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        info.buildCircularRevealCache()
    }

    override fun onAnimationEnd(animation: Animator) {
        info.destroyCircularRevealCache()
    }
}
