package util

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import o.ActivityFinder
import o.AppLogger
import o.ImageLoader
import o.MustacheHelper

/** The activity this view is shown in. */
fun View.activityOf(): PrireRoActivity? = ActivityFinder.findActivity(this)

/** The fragment of type [T] whose view holds this view. */
inline fun <reified T : Fragment> View.findFragment(): T = FragmentManager.findFragment(this)

/** A click listener that ignores taps within [millis] of the last one handled. */
fun View.onClickDebounced(millis: Long, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= millis) {
            lastClick = now
            onClick(view)
        }
    }
}

fun isImageMimeType(mimeType: String?): Boolean = mimeType?.startsWith("image/") == true

fun isVideoMimeType(mimeType: String?): Boolean = mimeType?.startsWith("video/") == true

fun loadImage(url: String?, view: ImageView) = ImageLoader.load(url, view, null)

fun logException(throwable: Throwable) = AppLogger.report(throwable)

fun renderTemplate(template: String, values: Any?): String = MustacheHelper.render(template, values)
