package com.prirero.android.agd

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.utils.RenderValues
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * Job 25: an agenda_nav doc opened by opennav shows the node's agenda days and the first day's sessions from its script.
 * The doc has no filters_ds: the screen opens without filters and without an uncaught exception on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
class AgendaNavTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        server = StubServer.start()
        server.data.put("sessions", """{"expo-2026":{"authKey":"expo-key","renewals":0}}""")
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p7")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
        RenderValues.setEvent(event)
    }

    @After
    fun stop() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    @Test
    fun opennavOfAnAgendaWithoutFiltersShowsItsDaysAndTheFirstDaysSessions() {
        val uncaught = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val previousHandler = mainThread.uncaughtExceptionHandler
        mainThread.setUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        try {
            openAgendaWithoutFilters()
        } finally {
            mainThread.uncaughtExceptionHandler = previousHandler
        }
        assertEquals(emptyList<Throwable>(), uncaught)
    }

    private fun openAgendaWithoutFilters() {
        NavDocStore.instance.setAllNavs(mapOf(
            "agenda" to mapOf("_id" to "agenda", "navtype" to "agenda_nav", "title" to "Agenda",
                "agenda_days_ds" to mapOf("type" to "url", "method" to "GET", "url" to "/agenda/days"),
                "ds" to mapOf("type" to "js", "js_path" to "agenda/sessions", "headers" to mapOf("X-Auth-Key" to "{{event.authKey}}"))),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"agenda"}""")
            )
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < deadline && "Robots on the farm" !in texts) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment
                    assertTrue(screen is AgendaNavFragment)
                    val root = screen!!.requireView()
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                    root.layout(0, 0, 1080, 1920)
                    texts = all(root).filterIsInstance<TextView>().map { it.text.toString() }.toList()
                }
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "Robots on the farm")))
            scenario.onActivity { assertEquals(R.id.fragment_agenda, it.navController.currentDestination?.id) }
        }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
