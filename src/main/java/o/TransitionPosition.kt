/*
 * Builds a translation animator for a transition and lets it pick up where an interrupted run left
 * the view. createAnimator moves translationX/Y from a start to an end point, but if the target
 * view holds an int pair under the transition_position tag, that stored position replaces the
 * given start. PositionListener, attached to both the animator and the transition, takes over the
 * tag: it clears it on creation, writes the current position back on cancel, and restores the
 * original translation on pause and at transition end.
 */
package o

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.TimeInterpolator
import android.os.Build
import android.view.View
import androidx.transition.Transition
import androidx.transition.TransitionValues

class TransitionPosition(
    private val isDocked: Boolean,
    @JvmField val left: Int,
    private val width: Int,
    @JvmField val height: Int,
) {

    companion object {
        @JvmStatic
        fun createAnimator(
            view: View,
            target: TransitionValues,
            itemHeight: Int,
            itemWidth: Int,
            startX: Float,
            startY: Float,
            endX: Float,
            endY: Float,
            interpolator: TimeInterpolator?,
            transition: Transition
        ): Animator? {
            val initialX = view.translationX
            val initialY = view.translationY
            var startXCopy = startX
            var startYCopy = startY
            // Position stored by an interrupted animation on the target view
            val startInterpolatorishFloat = target.view.getTag(
                com.acura.travelhq.R.id.transition_position
            ) as IntArray?
            if (startInterpolatorishFloat != null) {
                // Stored positions are absolute, so the item offsets are subtracted and the
                // initial translation added back. For example, tag [150, 80], itemHeight 100,
                // itemWidth 50 and initial translation (10, 0) give a start of (60, 30).
                startXCopy =
                    startInterpolatorishFloat[0] - itemHeight + initialX
                startYCopy = startInterpolatorishFloat[1] - itemWidth + initialY
            }
            // These are the start offsets relative to the initial translation, which are 50 and 30
            // in the example above.
            val startXRounded = Math.round(startXCopy - initialX)
            val startYRounded = Math.round(startYCopy - initialY)
            // The view jumps to the start point before the equality check, so it stays there even
            // when no animator is returned.
            view.translationX = startXCopy
            view.translationY = startYCopy
            if (startXCopy == endX && startYCopy == endY) {
                return null
            }
            val weightInterpolatorishFloat =
                ObjectAnimator.ofPropertyValuesHolder(
                    view,
                    PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_X,
                        startXCopy, endX
                    ),
                    PropertyValuesHolder.ofFloat(
                        View.TRANSLATION_Y,
                        startYCopy, endY
                    ),
                )
            // Passes the absolute start position back, which is 150 and 80 in the example. The
            // listener keeps its difference from the current translation (150 - 60 = 90) so it can
            // rebuild absolute positions later.
            val argbInterpolatorishFloat =
                PositionListener(
                    view,
                    target.view,
                    itemHeight + startXRounded,
                    itemWidth + startYRounded,
                    initialX,
                    initialY,
                )
            transition.addListener(argbInterpolatorishFloat)
            weightInterpolatorishFloat.addListener(
                argbInterpolatorishFloat
            )
            // Pause callbacks on Animator exist only from API 19.
            if (Build.VERSION.SDK_INT >= 19) {
                weightInterpolatorishFloat.addPauseListener(argbInterpolatorishFloat)
            }
            weightInterpolatorishFloat.interpolator = interpolator
            return weightInterpolatorishFloat
        }
    }

    private class PositionListener(
        private val view: View,
        private val targetView: View,
        positionX: Int,
        positionY: Int,
        private val originalX: Float,
        private val originalY: Float,
    ) : AnimatorListenerAdapter(), Transition.TransitionListener {
        /**
         * Captured before init clears the tag, so a later cancel reuses this same array.
         */
        private var tagPosition: IntArray? = targetView.getTag(
            com.acura.travelhq.R.id.transition_position
        ) as IntArray?

        private val startOffsetX: Int = positionX - Math.round(view.translationX)

        private val startOffsetY: Int = positionY - Math.round(view.translationY)

        private var savedX = 0f

        private var savedY = 0f

        init {
            if (tagPosition != null) {
                targetView.setTag(
                    com.acura.travelhq.R.id.transition_position,
                    null
                )
            }
        }

        override fun onTransitionStart(transition: Transition) {}

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}

        /**
         * Saves the offset plus the current translation, e.g. 90 + 70 = 160, so the next
         * createAnimator for this target starts where this one stopped.
         */
        override fun onAnimationCancel(animation: Animator) {
            var tag =
                tagPosition
            if (tag == null) {
                tag = IntArray(size = 2)
                tagPosition = tag
            }
            tag[0] =
                Math.round(startOffsetX + view.translationX)
            tag[1] =
                Math.round(startOffsetY + view.translationY)
            targetView.setTag(
                com.acura.travelhq.R.id.transition_position,
                tag
            )
        }

        /**
         * While paused, the view shows its original translation, and the animated values are kept
         * for resume.
         */
        override fun onAnimationPause(animation: Animator) {
            savedX = view.translationX
            savedY = view.translationY
            view.translationX = originalX
            view.translationY = originalY
        }

        override fun onAnimationResume(animation: Animator) {
            view.translationX = savedX
            view.translationY = savedY
        }

        /**
         * Resets the view to its original translation once the whole transition is over.
         */
        override fun onTransitionEnd(transition: Transition) {
            view.translationX = originalX
            view.translationY = originalY
            transition.removeListener(this)
        }

        override fun onTransitionResume(transition: Transition) {}
    }
}
