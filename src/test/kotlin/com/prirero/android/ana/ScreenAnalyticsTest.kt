package com.prirero.android.ana

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.mixpanel.android.mpmetrics.MPConfig
import com.mixpanel.android.util.OfflineMode
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A screen opened from the start (`prirero://opennav`) hands its navigation event to the app's tracker
 * (AnalyticsDispatcher), which posts it as the PrireRo "view" of its nav doc to the event's node; the event holds no
 * Mixpanel token, so nothing goes to Mixpanel.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenAnalyticsTest : OpenedScreenTest() {

    /** The demo event with its analytics path, and [settings] (where an event keeps its Mixpanel token). */
    private fun activate(settings: Map<String, Any> = emptyMap(), user: Map<String, Any> = emptyMap()) = runBlocking(Dispatchers.IO) {
        AppComponents.eventRepository().saveEvent(PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1",
            actCode = "DEMO", authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1",
            analyticsEndpoint = "/api/v1/eid/demo-event/analytics/events", eventSettings = settings, user = user))
    }

    @Before
    fun activateWithAnalytics() = activate()

    private fun posted(): List<JsonNode> = json.readTree(server.data.get("analytics_events") ?: "[]").toList()

    @Test
    fun anOpenedScreenIsPostedAsTheViewOfItsNavDocAndNothingGoesToMixpanelWithoutAToken() {
        openNav("note-new", NOTE_DOC).use {
            idleUntil { posted().any { it.path("body").path("nav_id").asText() == "note-new" } }
            val view = posted().map { it.path("body") }.first { it.path("nav_id").asText() == "note-new" }
            assertEquals("view", view.path("name").asText())
            assertEquals("doc-42", view.path("document_id").asText())
            assertEquals("note", view.path("document_type").asText())
            assertFalse(context.getDatabasePath("mixpanel").exists())
        }
    }

    /** The events the Mixpanel SDK has queued (its own database), as (name, properties). */
    private fun mixpanelQueue(): List<JsonNode> {
        val file = context.getDatabasePath("mixpanel")
        if (!file.exists()) return emptyList()
        return android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events", null).use { c ->
                generateSequence { if (c.moveToNext()) json.readTree(c.getString(0)) else null }.toList()
            }
        }
    }

    @Test
    fun withTheEventsTokenTheScreensNavEventGoesToMixpanelWithItsPropertiesAndNoPidWhenAnonymous() {
        // Nothing leaves for Mixpanel's servers from a test: the SDK holds what it is given in its queue.
        MPConfig.getInstance(context).setOfflineMode(object : OfflineMode { override fun isOffline() = true })
        activate(mapOf("mixpanel_token" to "test-project-token", "anonymous_analytics" to true))

        openNav("note-new", NOTE_DOC).use {
            idleUntil { mixpanelQueue().any { it.path("event").asText() == "nav_evt" } }
            val nav = mixpanelQueue().first { it.path("event").asText() == "nav_evt" }.path("properties")
            assertEquals("note-new", nav.path("id").asText())
            assertEquals("doc-42", nav.path("document_id").asText())
            assertEquals("note", nav.path("document_type").asText())
            assertEquals("demo-event", nav.path("eid").asText())
            assertEquals("demobrand", nav.path("branding").asText())
            assertTrue(nav.has("connection_status"))
            assertFalse(nav.has("pid"))
        }
    }

    @Test
    fun anAttendeeWhoAsksNotToBeTrackedSendsNothingToTheNodeOrMixpanel() {
        activate(mapOf("mixpanel_token" to "test-project-token"), user = mapOf("do_not_track" to true))

        openNav("note-new", NOTE_DOC).use {
            // The PrireRo tracker spreads its posts over up to 10 s: wait that long for none.
            val until = System.currentTimeMillis() + 11_000
            while (System.currentTimeMillis() < until) idleUntil { System.currentTimeMillis() >= until }
            assertTrue(posted().toString(), posted().isEmpty())
            assertTrue(mixpanelQueue().isEmpty())
        }
    }

    private companion object {
        const val NOTE_DOC = """{"_id":"note-new","navtype":"note_nav","title":"Note","parent_doc_id":"session-1",
            "analytic_params":{"document_id":"doc-42","document_type":"note"}}"""
    }
}
