package com.prirero.android.feed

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
import com.prirero.android.fragments.BlocksNavFragment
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

/** Job 21: a blocks_nav doc opened by opennav loads its blocks from the event node and shows each card's elements. */
@RunWith(RobolectricTestRunner::class)
class BlocksNavTest {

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
    fun opennavOfABlocksDocShowsTheServersCards() {
        NavDocStore.instance.setAllNavs(mapOf(
            "feed" to mapOf("_id" to "feed", "navtype" to "blocks_nav", "title" to "Feed",
                "ds" to mapOf("type" to "url", "method" to "GET", "url" to "/blocks/feed")),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"feed"}""")
            )
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline && "Keynote moved" !in texts) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment
                    assertTrue(screen is BlocksNavFragment)
                    texts = all(screen!!.requireView()).filterIsInstance<TextView>().map { it.text.toString() }.toList()
                }
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Doors open at 9:00", "Keynote moved")))
            scenario.onActivity { assertEquals(R.id.fragment_blocks, it.navController.currentDestination?.id) }
        }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
