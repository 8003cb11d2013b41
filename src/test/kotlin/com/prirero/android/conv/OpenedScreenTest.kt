package com.prirero.android.conv

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/** What the conversation part's screen tests share: the demo event on the stand-in server, and a doc opened from the start. */
abstract class OpenedScreenTest {

    protected lateinit var server: StubServer
    protected val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    protected val json = ObjectMapper()

    @Before
    fun startServer() {
        server = StubServer.start()
        val event = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1")
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(event) }
    }

    @After
    fun stopServer() {
        NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        server.close()
    }

    protected fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Stores [doc] as nav [navId], starts the app from its launcher and runs `prirero://opennav` of it. */
    protected fun openNav(navId: String, doc: String): ActivityScenario<PrireRoActivity> {
        NavDocStore.instance.setAllNavs(mapOf(navId to json.readValue(doc, Map::class.java)))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val scenario = ActivityScenario.launch<PrireRoActivity>(launch)
        ShadowLooper.idleMainLooper()
        LocalBroadcastManager.getInstance(context).sendBroadcast(
            Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"$navId"}""")
        )
        ShadowLooper.idleMainLooper()
        return scenario
    }
}
