package com.prirero.android.conv

import com.prirero.android.launchApp
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.Fragment
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import shared.NavDocStore
import stubs.server.StubServer

/** What the screen tests share: an event ([eid], [pid]) on the stand-in server, and a doc opened from the start. */
abstract class OpenedScreenTest(private val eid: String = "demo-event", private val pid: String = "p1",
                                private val actCode: String = "DEMO", private val authKey: String = "demo-auth-key") {

    protected lateinit var server: StubServer
    protected val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    protected val json = ObjectMapper()
    protected lateinit var event: PrireRoEvent

    @Before
    fun startServer() {
        server = StubServer.start()
        event = PrireRoEvent(eid = eid, pid = pid, appEIDPID = "$eid-$pid", actCode = actCode,
            authKey = authKey, nodeUrl = server.baseUrl(), anonymizedPid = "anon-$pid")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
        // Compose's main-thread dispatcher (one a JVM) runs what the closed screens left queued while the looper is
        // alive: Robolectric drops the looper's messages after the test, and a dispatch dropped there leaves it
        // waiting for a callback that never comes, so no later Compose screen recomposes.
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) }
    }

    /** Runs the main looper (moving its clock by [clockStepMillis] a round) until [condition] holds or [timeoutMillis] pass. */
    protected fun idleUntil(timeoutMillis: Long = 10_000, clockStepMillis: Long = 0, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMillis
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(clockStepMillis, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The screen the nav host shows now. */
    protected fun screen(scenario: ActivityScenario<PrireRoActivity>): Fragment? {
        var screen: Fragment? = null
        scenario.onActivity { screen = it.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment }
        return screen
    }

    /** The texts [screen]'s laid-out view shows (none while its view is not made yet). */
    protected fun texts(screen: Fragment?): List<String> {
        val root = screen?.view ?: return emptyList()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return all(root).filterIsInstance<TextView>().map { it.text.toString() }.toList()
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    /** Stores [doc] as nav [navId], starts the app from its launcher and runs `prirero://opennav` of it. */
    protected fun openNav(navId: String, doc: String): ActivityScenario<PrireRoActivity> =
        openNav(navId, json.readValue(doc, Map::class.java))

    protected fun openNav(navId: String, doc: Map<*, *>): ActivityScenario<PrireRoActivity> {
        NavDocStore.instance.setAllNavs(mapOf(navId to doc))
        val scenario = launchApp()
        ShadowLooper.idleMainLooper()
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"$navId"}""")
        )
        ShadowLooper.idleMainLooper()
        return scenario
    }
}
