/*
 * Receives in-app notification broadcasts for the activity while it is started and shows each one.
 * It registers with the local broadcast manager on start and unregisters on stop, so a broadcast
 * sent while the activity is stopped is not delivered here. Each intent is unpacked into content,
 * style, action script and duration, wrapped in a renderer target, and shown at once or after its
 * icon loads.
 */
package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.IntentCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import o.ImageLoader
import o.InAppNotificationRenderer
import o.InAppNotificationSender

/**
 * The activity's presenter of in-app notifications: while the activity is started it receives the
 * broadcasts of [InAppNotificationSender] and shows each notification, with its icon once loaded.
 */
class InAppNotificationPresenter(private val activity: PrireRoActivity) : BroadcastReceiver(), DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, IntentFilter(InAppNotificationSender.action()))
    }

    override fun onStop(owner: LifecycleOwner) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An intent without "data" content is dropped.
        val content = IntentCompat.getSerializableExtra(intent, "data", InAppNotificationContent::class.java) ?: return
        val style = IntentCompat.getSerializableExtra(intent, "notification_style", InAppNotificationStyle::class.java)
            ?: InAppNotificationStyle("", "", "", "")
        val script = IntentCompat.getSerializableExtra(intent, "notification_action", AppScriptInfo::class.java)
        val target = InAppNotificationRenderer.NotificationTarget(activity, content, script,
            intent.getIntExtra("notification_duration", 0))
        if (style.icon.isEmpty()) {
            target.withImage(null, style).show()
        } else {
            ImageLoader.loadDrawable(style.icon, activity, listener = `PrireRoActivity$InAppNotificationPresenter$5`(target, style))
        }
    }
}
