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
import com.prirero.android.fragments.SessionsNavFragment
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

/** Job 26: a sessionslist_nav doc opened by opennav shows the rows of its data source in its day pages. */
@RunWith(RobolectricTestRunner::class)
class SessionsNavTest {

    private lateinit var server: StubServer
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "expo-2026", pid = "p7", appEIDPID = "expo-2026-p7", actCode = "EXPO2026",
            authKey = "expo-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p7")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stop() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    @Test
    fun opennavOfASessionsListShowsTheNodesSessionsPagedByDay() {
        NavDocStore.instance.setAllNavs(mapOf(
            "sessions" to mapOf("_id" to "sessions", "navtype" to "sessionslist_nav", "title" to "Sessions",
                "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/sessions/all"),
                "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{title}}")),
                    "pagination" to mapOf("title" to "{{day}}"))),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"sessions"}""")
            )
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 15_000
            while (System.currentTimeMillis() < deadline && !texts.containsAll(listOf("Opening keynote", "Robots on the farm", "Closing party"))) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment
                    assertTrue(screen is SessionsNavFragment)
                    val root = screen!!.requireView()
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                    root.layout(0, 0, 1080, 1920)
                    texts = all(root).filterIsInstance<TextView>().map { it.text.toString() }.toList()
                }
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Opening keynote", "Robots on the farm", "Closing party")))
            scenario.onActivity { assertEquals(R.id.fragment_sessions, it.navController.currentDestination?.id) }
        }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
