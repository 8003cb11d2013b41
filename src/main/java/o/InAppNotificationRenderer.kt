package o

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.prirero.android.databinding.InAppNotificationLayoutBinding
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/**
 * Shows an in-app (non-intrusive) notification over the top of an activity: its title, body and
 * image in the notification's colours. A tap removes it and runs its app script; with a duration
 * (seconds) above 0 it also goes away by itself after that time.
 */
object InAppNotificationRenderer {

    /** The notification on screen (removed by a tap, its duration or [clear]). */
    private var shown: java.lang.ref.WeakReference<View>? = null

    /** Removes the notification on screen, if any. */
    fun clear() {
        val view = shown?.get() ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        shown = null
    }

    class NotificationTarget(
        private val activity: Activity,
        private val content: InAppNotificationContent,
        private val script: AppScriptInfo?,
        private val durationSeconds: Int,
    ) {
        private var image: Bitmap? = null
        private var style: InAppNotificationStyle? = null

        fun withImage(image: Bitmap?, style: InAppNotificationStyle): NotificationTarget {
            this.image = image
            this.style = style
            return this
        }

        fun show() {
            val root = activity.findViewById<ViewGroup>(android.R.id.content)
            val binding = InAppNotificationLayoutBinding.inflate(activity.layoutInflater, root, false)
            binding.inAppNotificationTitle.text = content.title
            binding.inAppNotificationSubtitle.text = content.body
            style?.let { applyStyle(binding, it) }
            val bitmap = image
            if (bitmap != null) {
                binding.inAppNotificationImage.setImageBitmap(bitmap)
            } else {
                binding.inAppNotificationImage.visibility = View.GONE
            }
            val view = binding.root
            view.setOnClickListener {
                root.removeView(view)
                script?.let { NotificationHelper.runAppScript(it, null, null) }
            }
            shown = java.lang.ref.WeakReference(view)
            root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
            if (durationSeconds > 0) {
                view.postDelayed({ root.removeView(view) }, durationSeconds * 1000L)
            }
        }

        private fun applyStyle(binding: InAppNotificationLayoutBinding, style: InAppNotificationStyle) {
            parse(style.backgroundColor)?.let { binding.inAppNotificationContainer.setBackgroundColor(it) }
            parse(style.contentColor)?.let {
                binding.inAppNotificationTitle.setTextColor(it)
                binding.inAppNotificationSubtitle.setTextColor(it)
            }
            parse(style.iconColor)?.let { binding.inAppNotificationImage.setColorFilter(it) }
        }

        private fun parse(color: String): Int? =
            if (color.isEmpty()) null else try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                AppLogger.warn("In-app notification colour not readable: $color")
                null
            }
    }
}
