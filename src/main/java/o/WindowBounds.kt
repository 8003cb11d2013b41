/*
 * Returns the current window's bounds from the activity's WindowManager metrics (API 30 and
 * later).
 */
package o

import android.app.Activity
import android.graphics.Rect

object WindowBounds {

	fun bounds(activity: Activity): Rect {
		return activity.windowManager.currentWindowMetrics.bounds
	}

}
