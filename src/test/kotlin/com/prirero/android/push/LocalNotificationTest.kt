package com.prirero.android.push

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import android.os.PersistableBundle
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.DiagnosticsActivity
import app.LocalNotificationScheduler
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.services.job.PrireRoJobService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The diagnostics screen's "Reload notifications" turns the event's scheduled notifications into jobs, and the job service shows each as a system notification. */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {

    @get:Rule
    val compose = createAndroidComposeRule<DiagnosticsActivity>()

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun start() {
        server = StubServer.start()
    }

    @After
    fun stop() {
        server.close()
    }

    private fun applyEvent(notificationsVersion: String) {
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", authKey = "demo-auth-key",
            nodeUrl = server.baseUrl(), config = mapOf("manifest" to mapOf("notifications" to mapOf("version" to notificationsVersion))))
        // The event made active hands its manifest to the app's settings (o.ConfigurationManager), which the gate reads.
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    private fun scheduledJobs(): List<JobInfo> {
        val scheduler = context.getSystemService(JobScheduler::class.java)
        val deadline = System.currentTimeMillis() + 5000
        while (scheduler.allPendingJobs.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        return scheduler.allPendingJobs
    }

    /** JobParameters as the system hands them to a job service (its constructor is hidden): the job's extras, defaults elsewhere. */
    private fun parameters(extras: PersistableBundle): JobParameters {
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        val args = constructor.parameterTypes.map { type ->
            when (type) {
                PersistableBundle::class.java -> extras
                Int::class.javaPrimitiveType -> 1
                Boolean::class.javaPrimitiveType -> false
                else -> null
            }
        }
        constructor.isAccessible = true
        return constructor.newInstance(*args.toTypedArray()) as JobParameters
    }

    /** The scheduler is one per JVM, where Robolectric makes a data layer per test's Application: made afresh, as at a start. */
    @Before
    fun freshScheduler() {
        val lazy = LocalNotificationScheduler::class.java.getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, LocalNotificationScheduler())
    }

    @Test
    fun futureScheduledNotificationIsShownByTheJobService() {
        val inOneHour = System.currentTimeMillis() / 1000 + 3600
        server.data.put("app_scripts", """{"demo-event":{"notifications/get-all-notifications":{"response":[
            {"delivery_mode":"schedule","timestamp":$inOneHour,"title":"Keynote","body":"Starts in 10 minutes","status":"scheduled","urls":["prirero://opennav?x"]},
            {"delivery_mode":"schedule","timestamp":${inOneHour - 7200},"title":"Past","body":"gone"},
            {"delivery_mode":"push","timestamp":$inOneHour,"title":"Pushed","body":"by the server"}],"events":[]}}}""")
        // The event opened schedules its notifications; the diagnostics' reload fetches them again, in their place.
        applyEvent("1.1.0")
        assertEquals(1, scheduledJobs().size)
        compose.onNodeWithText("Reload notifications").performClick()

        val jobs = scheduledJobs()
        assertEquals(1, jobs.size)
        assertEquals(3600_000.0, jobs[0].minLatencyMillis.toDouble(), 10_000.0)
        assertEquals("Keynote", jobs[0].extras.getString("title"))
        assertEquals("scheduled", jobs[0].extras.getString("status"))

        val service = Robolectric.buildService(PrireRoJobService::class.java).create().get()
        service.onStartJob(parameters(jobs[0].extras))

        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, shown.size)
        assertEquals("Keynote", shadowOf(shown[0]).contentTitle)
        assertEquals("Starts in 10 minutes", shadowOf(shown[0]).contentText)
        // One without a title is shown under the app's name.
        service.onStartJob(parameters(PersistableBundle(jobs[0].extras).apply { remove("title") }))
        assertEquals(listOf("Keynote", "PrireRo"), shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.map { shadowOf(it).contentTitle.toString() }.sorted())

        // A reload the node fails (it no longer holds the script) leaves the schedule as it was.
        server.data.put("app_scripts", "{}")
        compose.onNodeWithText("Reload notifications").performClick()
        Thread.sleep(200)
        assertEquals(1, scheduledJobs().size)
    }

    @Test
    fun eventOnLegacyNotificationsFetchesNothing() {
        applyEvent("1.0.0")
        LocalNotificationScheduler.instance.fetchNotifications()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, server.data.get("app_script_calls"))
    }
}
