package com.prirero.android.offline

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ConnectionState
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import shared.NavDocStore
import stubs.server.StubServer

/**
 * Job 27: with the event node unreachable, the agenda reads the event's stored offline agenda, and a tap on a
 * session row opens its details (title, time, speakers) from that stored row.
 */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    private val offlineAgenda = """{
        "agendaCalendar": {"days": [{"date": "10 Jan", "day_of_week": "Sat", "pagination_info": {"start": 0}}]},
        "agendaSessions": {"0": [
            {"type": "regular", "id": "ses-1", "title": "Opening keynote", "start": "09:00", "end": "10:00",
             "subtitle": "Hall A", "description": "Welcome", "inline_images": [{"title": "Ada Lovelace"}, {"title": "Alan Turing"}]}
        ]}}"""

    @Before
    fun start() {
        server = StubServer.start()
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        @Suppress("UNCHECKED_CAST")
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), isActiveEvent = true,
            offlineAgenda = ObjectMapper().readValue(offlineAgenda, Map::class.java) as Map<String, Any>)
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        server.data.put("node_info", """{"down": true}""")
        val monitor = ServiceLocator.connectivity()
        monitor.checkServer()
        idleUntil { monitor.observeState().value == ConnectionState.ServerUnreachable }
    }

    @After
    fun stop() {
        ShadowChoreographer.setPaused(false)
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().let { it.deleteEvent(it.currentEvent) } }
        server.close()
    }

    @Test
    fun offlineAgendaRowOpensTheSessionDetailsFromTheStoredAgenda() {
        NavDocStore.instance.setAllNavs(mapOf(
            "agenda" to mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
                "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
                "filters_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/filters"),
                "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions")),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // The offline banner's infinite transition asks for a frame at every frame: frames run only as the clock moves.
            ShadowChoreographer.setPaused(true)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"agenda"}""")
            )
            var row: View? = null
            idleUntil {
                scenario.onActivity { activity ->
                    val root = laidOut(activity)
                    row = all(root).filterIsInstance<RecyclerView>()
                        .firstNotNullOfOrNull { it.findViewHolderForAdapterPosition(0)?.itemView }
                }
                row != null
            }
            assertTrue("the offline agenda shows the stored session", row != null)
            row!!.performClick()
            idleUntil { scenario.let { s -> var open = false; s.onActivity { open = it.navController.currentDestination?.id == R.id.fragment_session_details }; open } }
            scenario.onActivity { assertEquals(R.id.fragment_session_details, it.navController.currentDestination?.id) }
            var texts = emptyList<String>()
            idleUntil {
                scenario.onActivity { activity ->
                    laidOut(activity)
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment as? SessionDetailsFragment
                    texts = all(screen?.view ?: return@onActivity).filterIsInstance<ViewRootForTest>()
                        .flatMap { texts(it.semanticsOwner.unmergedRootSemanticsNode) }.toList()
                }
                "Alan Turing" in texts
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "09:00 - 10:00 \u2022 Hall A", "Ada Lovelace", "Alan Turing")))
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun laidOut(activity: PrireRoActivity): View = activity.findViewById<View>(R.id.nav_host_fragment).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun texts(node: SemanticsNode): Sequence<String> = sequence {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { yield(it.text) }
        node.children.forEach { yieldAll(texts(it)) }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
