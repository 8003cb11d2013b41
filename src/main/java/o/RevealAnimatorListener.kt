package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Forwards animation start and end to the view. A cancelled animation also reaches onAnimationEnd.
 */
class RevealAnimatorListener(private val info: CircularRevealView) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        info.onRevealStart()
    }

    override fun onAnimationEnd(animation: Animator) {
        info.onRevealEnd()
    }
}
