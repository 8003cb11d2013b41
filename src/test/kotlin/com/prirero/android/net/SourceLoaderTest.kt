package com.prirero.android.net

import android.os.Looper
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/** The nav docs' data-source loader (models/ds/SourceLoader): rows in place, from the event node's URLs and from its app scripts. */
@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {

    private lateinit var server: StubServer
    private val mapper = ObjectMapper()

    @Before
    fun start() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stop() {
        server.close()
    }

    /** A nav doc's `ds` block as NavDoc reads it, and its loader as NavDoc.getSourceLoader() makes it. */
    private fun loader(ds: String): SourceLoader =
        SourceLoader.forDataSource(mapper.readValue(ds, DataSource::class.java), "doc-1")

    private fun calls(name: String): JsonNode = mapper.readTree(server.data.get(name) ?: "[]")

    @Test
    fun urlSourceIsFetchedFromTheEventNodeAndKept() = runBlocking {
        val loader = loader("""{"type":"url","method":"get","url":"/lists/speakers","headers":{"X-Doc":"{{doc}}"}}""")

        val data = withTimeout(10_000) { loader.load<Map<String, Any?>>().first() }

        assertEquals("Speakers", data["title"])
        assertEquals(2, (data["rows"] as List<*>).size)
        assertEquals("lists/speakers", calls("data_source_calls")[0].path("path").asText())
        // The answer is kept for the event, so it is there when the node is not.
        server.data.put("data_sources", "{}")
        val kept = withTimeout(10_000) { loader.load<Map<String, Any?>>(cache = false).toList() }
        assertEquals(listOf(data), kept)
    }

    @Test
    fun scriptSourceIsRunOnTheEventNodeWithTheEventsKey() = runBlocking {
        // The Expo event as activation leaves it: saved, its key kept on the node, its values in every template.
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p7")
        server.data.put("sessions", """{"expo-2026":{"authKey":"expo-key","renewals":0}}""")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        RenderValues.setEvent(event)
        val loader = loader("""{"type":"js","js_path":"home","headers":{"X-Auth-Key":"{{event.authKey}}"},"params":{"n":2}}""")

        val blocks = withTimeout(10_000) { loader.load<List<Map<String, Any?>>>().first() } // the node's {"response": …} comes as its response

        assertEquals("welcome", blocks[0]["id"])
    }

    @Test
    fun enumSourceGivesItsRowsWithoutTheNetwork() = runBlocking {
        val loader = loader("""{"type":"enum","source":[{"id":"a"},{"id":"b"}],"params":{"unused":true}}""")

        val rows = loader.load<List<Map<String, Any?>>>().first()

        assertEquals(listOf(mapOf("id" to "a"), mapOf("id" to "b")), rows)
        assertTrue(calls("data_source_calls").isEmpty)
    }

    @Test
    fun reloadWithoutCacheAsksTheNodeForAFreshAnswer() {
        val loader = loader("""{"type":"url","method":"GET","url":"/lists/speakers"}""")

        loader.reload(cache = false)

        val deadline = System.currentTimeMillis() + 10_000
        while (calls("data_source_calls").isEmpty && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // the app scope runs on the main thread
            Thread.sleep(50)
        }
        assertEquals("no-cache", calls("data_source_calls")[0].path("cache_control").asText())
    }
}
