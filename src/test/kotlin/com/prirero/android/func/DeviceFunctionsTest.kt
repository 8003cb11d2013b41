package com.prirero.android.func

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.provider.CalendarContract
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.prirero.android.PrireRoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.util.concurrent.TimeUnit

/** Device integrations run as prirero:// functions and hand the device the intent that does the work. */
@RunWith(RobolectricTestRunner::class)
class DeviceFunctionsTest {

    private lateinit var server: StubServer
    /**
     * The application context is used for broadcasts, the package manager shadow and the launch
     * intent.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    /**
     * ON_STOP is sent before closing the server, so a later test does not start with the process
     * marked as in the foreground.
     */
    @After
    fun stopServer() {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        server.close()
    }

    /**
     * Uses the same action and extra the app listens on. Idling the main looper delivers the
     * broadcast and runs the main-thread work it posts.
     */
    private fun run(target: String) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", target),
        )
        ShadowLooper.idleMainLooper()
    }

    /**
     * Work may finish on other threads, so this loops: idle 50 ms of looper time, take the next
     * started intent, then sleep 20 ms of real time. It returns null after five seconds.
     * nextStartedActivity consumes what it returns, so each call sees a newer start.
     */
    private fun nextStarted(scenario: ActivityScenario<PrireRoActivity>): Intent? {
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 5_000
        while (started == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            if (started == null) Thread.sleep(20)
        }
        return started
    }

    @Test
    fun calendarAndShareFunctionsStartTheDevicesActivities() {
        // The package's launch intent needs NEW_TASK because it is started from the application
        // context.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // Without a calendar app nothing is started.
            run("""prirero://nativecalendar?{"title":"Keynote","location":"Hall A","start_date":1767261600,"end_date":1767265200}""")
            // The wait uses the full five seconds before concluding nothing was started.
            assertNull(nextStarted(scenario))

            // Registers an activity for ACTION_INSERT on content URIs of the calendar authority,
            // so the calendar intent now resolves.
            val calendar = ComponentName("org.example.calendar", "org.example.calendar.Edit")
            shadowOf(context.packageManager).addActivityIfNotPresent(calendar)
            shadowOf(context.packageManager).addIntentFilterForActivity(calendar, IntentFilter(Intent.ACTION_INSERT).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
                addDataAuthority(CalendarContract.AUTHORITY, null)
            })
            run("""prirero://nativecalendar?{"title":"Keynote","location":"Hall A","start_date":1767261600,"end_date":1767265200}""")
            val insert = nextStarted(scenario)
            assertNotNull(insert)
            assertEquals(Intent.ACTION_INSERT, insert!!.action)
            assertEquals("Keynote", insert.getStringExtra(CalendarContract.Events.TITLE))
            assertEquals("Hall A", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
            // start_date is given in seconds and the intent carries milliseconds, so 1767261600
            // becomes 1767261600000.
            assertEquals(1767261600_000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))

            // The share sheet opens only while the app is in the foreground: the process lifecycle (which Robolectric does not
            // drive) follows the started activity.
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
            run("""prirero://shareexternal?{"params":{"title":"Share","data":[{"type":"text","content":"See you at the keynote"}]}}""")
            // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
            val chooser = nextStarted(scenario)
            assertNotNull(chooser)
            assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
            @Suppress("DEPRECATION")
            val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, shared.action)
            // The single text item is shared as its content followed by a newline.
            assertEquals("See you at the keynote\n", shared.getStringExtra(Intent.EXTRA_TEXT))
        }
    }

    /** Steps asked for an empty list of ranges are reported as an empty batch, not lost in an uncaught failure. */
    @Test
    fun stepsForAnEmptyListOfRangesReportAnEmptyBatch() {
        // Failures thrown on any thread are collected through the default handler, and the
        // previous handler is restored in finally for later tests.
        val failures = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(failures) { failures += e } }
        try {
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityScenario.launch<PrireRoActivity>(launch).use {
                ShadowLooper.idleMainLooper()
                run("""prirero://steps?{"list":[]}""")
                // With no event active, the batch's report ends in the script executor's logged error.
                val deadline = System.currentTimeMillis() + 5_000
                // Stops at the first uncaught failure, at the first logged "No event to run"
                // error, or after five seconds.
                while (System.currentTimeMillis() < deadline && synchronized(failures) { failures.isEmpty() } &&
                    ShadowLog.getLogs().none { it.throwable?.message?.startsWith("No event to run") == true }) {
                    Thread.sleep(20)
                }
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Passes only if nothing went uncaught and the executor's error was logged.
        assertEquals(emptyList<Throwable>(), synchronized(failures) { failures.toList() })
        assertNotNull(ShadowLog.getLogs().firstOrNull { it.throwable?.message?.startsWith("No event to run") == true })
    }
}
