/*
 * Converts rotation angles to EXIF orientation tags and Surface rotation constants to degrees, and
 * builds a scale animation that shows or hides a view. OrientationListener snaps raw sensor angles
 * to quarter turns and reports a change only when the snapped quarter turn differs from the last
 * one.
 */
package o

import android.content.Context
import android.hardware.SensorManager
import android.media.ExifInterface
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

object ScreenRotation {
    fun exifOrientation(degrees: Int): Int {
        // Adding 360 turns -90 into 270. Inputs of -360 or below, such as -450 (which becomes
        // -90), and angles that are not multiples of 90 reach the throwing branch.
        val normalized = (degrees + 360) % 360
        return when (normalized) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            90 -> ExifInterface.ORIENTATION_ROTATE_90
            180 -> ExifInterface.ORIENTATION_ROTATE_180
            270 -> ExifInterface.ORIENTATION_ROTATE_270
            else -> throw RuntimeException("The peasant broke physics as we all know it. ($normalized) is not a valid degree")
        }
    }

    /**
     * When showing, the view scales up from zero about its centre; when hiding, it shrinks to
     * zero. The visibility is applied only when the animation ends.
     */
    fun createVisibilityAnimation(view: View, visibility: Int): Animation = ScaleAnimation(
        if (visibility == View.VISIBLE) 0.0f else 1.0f,
        if (visibility == View.VISIBLE) 1.0f else 0.0f,
        if (visibility == View.VISIBLE) 0.0f else 1.0f,
        if (visibility == View.VISIBLE) 1.0f else 0.0f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 300L
        interpolator = AccelerateDecelerateInterpolator()
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                view.visibility = visibility
            }
        })
    }

    /**
     * Any value other than the three listed constants returns 0, the same as ROTATION_0.
     */
    fun rotationForSurface(rotation: Int): Int = if (rotation == Surface.ROTATION_90) {
        90
    } else if (rotation == Surface.ROTATION_180) {
        180
    } else if (rotation == Surface.ROTATION_270) {
        270
    } else {
        0
    }

    abstract class OrientationListener(context: Context) :
            OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

        /**
         * Holds the last snapped rotation, starting at 0, so a first reading that snaps to 0 is
         * not reported.
         */
        var rotation = 0

        var lastRotation = 0

        override fun onOrientationChanged(orientation: Int) {
            // Ignores unknown readings and readings that snap to the current rotation, so
            // onRotationChanged fires only when the snapped quarter turn changes.
            if (orientation == ORIENTATION_UNKNOWN || computeRotation(orientation) == rotation) {
                return
            }
            rotation = computeRotation(orientation)
            onRotationChanged(rotation)
        }

        abstract fun onRotationChanged(rotation: Int)

        /**
         * Angles above 315 or at most 45 wrap to 0. For example, 100 gives 90, 200 gives 180, 300
         * gives 270, and both 330 and 20 give 0.
         */
        private fun computeRotation(orientation: Int): Int = if (orientation <= 315 && orientation > 45) {
            if (46 <= orientation && orientation < 136) {
                90
            } else if (136 <= orientation && orientation < 226) {
                180
            } else if (226 <= orientation && orientation < 316) {
                270
            } else {
                0
            }
        } else {
            0
        }
    }
}
