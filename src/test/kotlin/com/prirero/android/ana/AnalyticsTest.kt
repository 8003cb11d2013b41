package com.prirero.android.ana

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.EventTracker
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** A screen's PrireRo event, handed to the app's tracker, is posted to the event's node (or kept in Room offline). */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
        // the process lifecycle is the process's: each test starts in the background, as the app does
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
    }

    @After
    fun stopServer() {
        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) foreground(Lifecycle.Event.ON_STOP)
        server.close()
    }

    private fun foreground(event: Lifecycle.Event = Lifecycle.Event.ON_START) =
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(event)

    private fun activate(nodeUrl: String) = runBlocking(Dispatchers.IO) {
        AppComponents.eventRepository().saveEvent(PrireRoEvent(
            eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO", authKey = "demo-auth-key",
            nodeUrl = nodeUrl, analyticsEndpoint = "/api/v1/eid/demo-event/analytics/events", anonymizedPid = "anon-p1",
        ))
    }

    /** As a screen logs its view (OfflineHomeFragment.onResume). */
    private fun logScreenView() {
        val event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) EventTracker.getInstance().log(event)
    }

    private fun waitFor(check: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000 // the tracker spreads its posts over up to 10 s
        while (!check() && System.currentTimeMillis() < deadline) Thread.sleep(100)
        return check()
    }

    /**
     * The app's moves between foreground and background (com.prirero.android.di.ComponentManager on the process lifecycle):
     * each move to the background is logged to the crash log, saved at the next one; a start that finds saved crash data
     * marks it to be reported.
     */
    @Test
    fun movesToTheBackgroundAreWrittenToTheCrashLogWhichTheNextStartMarksToBeReported() {
        val crashHandler = ServiceLocator.crashHandler()
        crashHandler.isDirty = false
        foreground(); foreground(Lifecycle.Event.ON_STOP)
        foreground(); foreground(Lifecycle.Event.ON_STOP)
        foreground()
        assertTrue(crashHandler.crashData!!.contains("going in background!"))
        assertTrue(crashHandler.isDirty)
    }

    @Test
    fun screenEventIsPostedToTheEventsPathOfTheEventNode() {
        activate(server.baseUrl())

        logScreenView()

        assertTrue(waitFor { server.data.get("analytics_events") != null })
        val post = ObjectMapper().readTree(server.data.get("analytics_events")).get(0)
        assertEquals("demo-event", post.path("eid").asText())
        assertEquals("platform=android&env=native", post.path("query").asText())
        assertEquals("view", post.path("body").path("name").asText())
        assertEquals("offline_home", post.path("body").path("document_id").asText())
    }

    @Test
    fun screenEventIsKeptInTheDatabaseWhenTheNodeCannotBeReachedAndSentInABatchAtTheNextForeground() {
        activate("http://analytics-node.invalid")

        logScreenView()

        val stored = {
            AppComponents.database().openHelper.readableDatabase
                .query("SELECT events FROM analytics_events WHERE appEidPid = ?", arrayOf<Any>("demo-event-p1"))
                .use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }
        assertTrue(waitFor { stored() != null })
        val events = ObjectMapper().readTree(stored())
        assertEquals(1, events.size())
        assertEquals("view", events.get(0).path("name").asText())
        assertTrue(events.get(0).path("offline_event").asBoolean())

        // The node can be reached again: coming to the foreground sends what was kept, in one batch, and drops it.
        activate(server.baseUrl())
        foreground()
        assertTrue(waitFor { server.data.get("analytics_events") != null && stored() == null })
        val batch = ObjectMapper().readTree(server.data.get("analytics_events")).get(0).path("body").path("events")
        assertEquals(1, batch.size())
        assertEquals("offline_home", batch.get(0).path("document_id").asText())
        assertTrue(batch.get(0).path("offline_event").asBoolean())
        assertNull(stored())
    }
}
