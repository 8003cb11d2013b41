/*
 * Fetches the current event's notifications through an app script and turns each scheduled one
 * into a delayed JobScheduler job. The flow starts in fetchNotifications, which checks for an
 * event and an open gate, then runs the script in the shared coroutine scope. It cancels every
 * pending job before calling scheduleAll. scheduleAll expands stacked entries into separate
 * notifications and hands each one to scheduleOne. scheduleOne renders the text, packs the fields
 * into a PersistableBundle and schedules the job under an id from a per-instance counter.
 */
package app

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.AppLogger
import o.PushPayload
import o.ServiceLocator
import o.MustacheHelper
import o.sample as MainApplication

/**
 * The dependencies come in through the constructor so they can be supplied directly; the
 * no-argument constructor takes them from ServiceLocator.
 */
internal class LocalNotificationScheduler private constructor(
    private val eventContext: EventRepository,
    private val scope: CoroutineScope,
    val executor: AppScriptsExecutor,
    private val notificationGate: NotificationGate
) {
    /**
     * Each scheduled job takes the next id, starting at 1. cancelAll does not reset this counter,
     * so ids keep growing for the life of the instance.
     */
    private var jobIdCounter = 1
    val notificationHelper = NotificationHelper.Holder.getInstance()

    internal constructor() : this(
        ServiceLocator.eventContext(),
        ServiceLocator.appScope,
        ServiceLocator.appScriptsExecutor(),
        ServiceLocator.notificationGate
    )

    companion object {
        // This is the lazily built shared instance, created with the ServiceLocator-backed
        // constructor.
        val instance: LocalNotificationScheduler by lazy { LocalNotificationScheduler() }

        fun cancelAll(context: Context) {
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // JobScheduler.cancelAll removes every job this app has registered, not only
            // notification jobs.
            jobScheduler.cancelAll()
        }

        fun log(message: String) {
            AppLogger.log(message)
        }
    }

    fun fetchNotifications() {
        // Both guards return quietly, so existing jobs stay untouched when there is no event or
        // the gate is closed.
        if (!eventContext.hasEvent()) {
            return
        }
        if (!notificationGate.isOpen()) {
            return
        }
        scope.launch {
            val info = AppScriptInfo(
                "notifications/get-all-notifications",
                mapOf("includeFutureNotifications" to true)
            )
            // Flow errors are logged and swallowed. A failed or empty result gives null and ends
            // the coroutine before any jobs are cancelled.
            val notifications = executor.executeAppScriptFlow<List<Map<String, Any>>>(info).catch { log("Unable to fetch notifications: $it") }.firstOrNull() ?: return@launch
            // Only entries whose delivery_mode equals "schedule" are kept; entries without that
            // key are dropped.
            var scheduleNotifications = notifications.filter { "schedule" == it["delivery_mode"] }

            // on Samsung devices only the first 400 notifications are scheduled
            if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true) && scheduleNotifications.size > 400) {
                scheduleNotifications = scheduleNotifications.subList(0, 400)
            }

            // Cancelling first makes the pending jobs match the latest fetch rather than pile up
            // on earlier ones.
            cancelAll(MainApplication.current())
            scheduleAll(MainApplication.current(), scheduleNotifications)
        }
    }

    fun scheduleAll(context: Context, notificationsList: List<Map<String, Any>>) {
        notificationsList.forEach { notifications ->
            // if a notification is actually a cluster of notifications
            if (notifications.containsKey(PrireRoApi.FpType.LocalNotification.STACKED_NOTIFICATIONS)) {
                // A list value is used as it is. Any other non-null value is wrapped into a
                // one-element list.
                val stackedNotifications = (notifications[PrireRoApi.FpType.LocalNotification.STACKED_NOTIFICATIONS] as? List<Map<String, Any>>) ?: listOfNotNull(notifications[PrireRoApi.FpType.LocalNotification.STACKED_NOTIFICATIONS])

                stackedNotifications.forEach { stackedNotification ->
                    // using unchecked cast because arg is a readonly map
                    @Suppress("UNCHECKED_CAST")
                    scheduleOne(context, stackedNotification as MutableMap<String, Any>)
                }
            } else {
                // The map is copied so that the eid, pid and rendered text that scheduleOne writes
                // do not touch the caller's map.
                scheduleOne(context, notifications.toMutableMap())
            }
        }
    }

    private fun scheduleOne(context: Context, notifications: MutableMap<String, Any>) {
        val timeNow = System.currentTimeMillis()
        // The timestamp is in seconds. A missing or unconvertible value skips the entry.
        val triggerAtSec = CouchTyper.asLongOrNull(notifications["timestamp"])
        if (triggerAtSec == null) {
            log("Unable to schedule notifications with no notify_date")
            return
        }

        val triggerAtMs = TimeUnit.SECONDS.toMillis(triggerAtSec.toInt().toLong())
        // For example, with now at 1,000,000 ms and a timestamp of 1,060 s, triggerAtMs is
        // 1,060,000 and the delay is 60,000 ms. A past timestamp is skipped.
        if (timeNow > triggerAtMs) {
            log("Notification expired or no information available, skipping ... ")
            return
        }
        if (!ServiceLocator.eventContext().hasEvent()) {
            return
        }
        val configuration = ServiceLocator.eventContext().event

        notifications["eid"] = configuration.eid
        notifications["pid"] = configuration.pid
        val renderValues = RenderValues()
        val title = notifications["title"]
        if (title != null) {
            notifications["title"] = MustacheHelper.render(title as String, renderValues)
        }
        // the text is taken from 'subtitle', 'body' or 'text', in that order of priority
        val body = notifications["subtitle"] ?:
                   notifications["body"] ?:
                   notifications["text"]
        if (null != body) {
            notifications["subtitle"] = MustacheHelper.render(body as String, renderValues)
        }
        val notification = PushPayload(notifications.toMap())
        val delay = triggerAtMs - timeNow
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val serviceName = ComponentName(context, PrireRoJobService::class.java)
        val jobInfoBuilder = JobInfo.Builder((jobIdCounter++), serviceName)

        val bundle = PersistableBundle()

        bundle.putString("status", notification.status)
        bundle.putString("eid", notification.eid)
        bundle.putString("pid", notification.pid)
        bundle.putString("title", notification.title)
        bundle.putString("subtitle", notification.text)
        bundle.putInt("sound", 1)
        bundle.putInt("vibrate", 1)
        bundle.putInt("led", 1)

        bundle.putStringArray("urls", notification.urls)
        if (null != notification.timestamp) {
            bundle.putInt("timestamp", notification.timestamp.toInt())
        }
        bundle.putInt("JOB_KIND", JobKindType.NOTIFICATION.value)
        // With a 60,000 ms delay, the job may run between 60,000 and 120,000 ms from now. The
        // deadline forces it to run by then even if other conditions are unmet.
        val info = jobInfoBuilder
            .setExtras(bundle)
            .setMinimumLatency(delay)
            .setOverrideDeadline(delay + 60000)
            .build()
        jobScheduler.schedule(info)
    }
}
