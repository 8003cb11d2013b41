/*
 * Runs scheduled jobs whose kind is read from the JOB_KIND extra, and only the notification kind
 * does any work. It builds a PushPayload from the job parameters and logs an error for payloads
 * with a null status or a cancelled status. For any other payload it builds a notification when
 * there is a timestamp or the app is not in the foreground. The result, which may be null, goes to
 * NotificationHelper.postNotification. Work is synchronous: onStartJob returns false and onStopJob
 * asks for no reschedule. ServiceInitializer runs when the instance is constructed, before any job
 * callback.
 */
package com.prirero.android.services.job

import android.content.Context
import android.content.res.Resources
import android.app.job.JobParameters
import android.app.job.JobService
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import java.util.ArrayList
import app.ForegroundState
import o.AppLogger
import o.PushPayload
import shared.ServiceInitializer

open class PrireRoJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null)
            throw RuntimeException("JobParameters are NULL!")

        if (params == null)
            throw RuntimeException("JobParameters are NULL!")
        // A missing JOB_KIND extra reads as 0 through getInt before fromId maps it.
        when (JobKindType.fromId(params.extras.getInt("JOB_KIND"))) {
            JobKindType.NOTIFICATION -> {
                // The error reporter (o.AppLogger, Android's log) needs no set-up.
                val notificationParams = PushPayload(params)

                // Status is compared in any letter case, so "Cancelled" is also rejected and
                // nothing is built.
                if (notificationParams.status == null ||
                        notificationParams.status.equals(
                                "cancelled",
                                ignoreCase = true
                        )
                ) {
                    AppLogger.logError("Notification params are not valid!")

                } else {
                    val pushURLs = notificationParams.urls!!.toList()
                    // A payload with a timestamp always yields a notification. Without a
                    // timestamp, a notification is built only when the app is in the background,
                    // so an active app gives null plus a log line.
                    val notification = if (notificationParams.timestamp != null || !ForegroundState.isActive()) {
                        val targetEvent = TargetEventInfo(notificationParams.eid, notificationParams.pid)
                        val title = notificationParams.title
                        val body = notificationParams.text
                        NotificationHelper.createBuilder(
                                NotificationHelper.Priority.DEFAULT,
                                title,
                                body, pushURLs?.let {
                            // The extras carry the URL list and the event and person ids under
                            // fixed keys.
                            Bundle().apply {
                                putStringArrayList("notification_urls", ArrayList(it))
                                putString("event_id", targetEvent.eventId)
                                putString("person_id", targetEvent.personId)
                            }
                        }
                        ).apply {
                            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                            // Only the presence of sound, vibrate and led matters here, never
                            // their values.
                            if (notificationParams.sound != null) {
                                setSound(alarmSound)
                            }
                            if (notificationParams.vibrate != null) {
                                // The pattern has four 200 ms entries: wait, vibrate, pause,
                                // vibrate.
                                setVibrate(longArrayOf(200L, 200L, 200L, 200L))
                            }

                            if (notificationParams.led != null) {
                                val color = Color.parseColor("#FFFFFF")
                                // The LED blinks white, 200 ms on and 200 ms off.
                                setLights(color, 200, 200)
                            }
                        }.build()
                    } else {
                        AppLogger.log("Notification not shown while the app is active: $pushURLs")
                        null
                    }
                    NotificationHelper.postNotification(null, notification)
                }
            }
        }
        // Returning false tells the system the job finished inside this call, so no jobFinished
        // call follows.
        return false
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    override fun getApplicationContext(): Context = super.getApplicationContext()

    override fun getBaseContext(): Context = super.getBaseContext()

    override fun getResources(): Resources = super.getResources()

    /**
     * Returning false asks the system not to reschedule an interrupted job.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
    /**
     * This runs at construction, before the system delivers any job.
     */
    init {
        ServiceInitializer.instance.initialize()
    }

}
