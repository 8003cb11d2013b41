package o

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue

/** Screen measures for the blocks and carousel screens. */
object DisplayUtils {

    /** [dp] in pixels of this screen. */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    /** The width of [activity]'s screen in pixels. */
    @JvmStatic
    fun getScreenWidth(activity: Activity?): Int =
        (activity?.resources ?: Resources.getSystem()).displayMetrics.widthPixels

    /** [points] (a size given in pt by the server) in pixels: one point is one density-independent pixel. */
    @JvmStatic
    fun pointsToPixels(points: Float): Float = dpToPx(points)

    /** Whether [activity]'s screen is a phone's (smallest width under 600 dp, the tablet breakpoint). */
    @JvmStatic
    fun isPhone(activity: Activity?): Boolean =
        (activity?.resources ?: Resources.getSystem()).configuration.smallestScreenWidthDp < 600
}
