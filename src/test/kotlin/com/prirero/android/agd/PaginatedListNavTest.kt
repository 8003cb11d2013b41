package com.prirero.android.agd

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.paginatedlist.PaginatedListNavFrg
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import java.util.concurrent.TimeUnit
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

/** Job 24: a doc with a remote data source opened by opennav shows the first page of the node's documents as rows. */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavTest {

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
    fun opennavOfARemoteListShowsTheFirstPageOfTheNodesDocuments() {
        NavDocStore.instance.setAllNavs(mapOf(
            "exhibitors" to mapOf("_id" to "exhibitors", "navtype" to "list_nav", "title" to "Exhibitors",
                "remote_ds" to mapOf("path" to "exhibitors"),
                "render" to mapOf("row_type" to "text_row", "params" to mapOf("mapping" to mapOf("body" to "{{doc.title}}")))),
        ))
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION").putExtra("target", """prirero://opennav?{"nav_id":"exhibitors"}""")
            )
            var texts = emptyList<String>()
            val deadline = System.currentTimeMillis() + 30_000 // a cold start of the paging screen takes over 10 s on a busy machine
            while (System.currentTimeMillis() < deadline && "Cobalt Energy" !in texts) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the query is debounced on the main clock
                Thread.sleep(50)
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                    val screen = host.childFragmentManager.primaryNavigationFragment
                    if (screen !is PaginatedListNavFrg || screen.view == null) return@onActivity // the screen's transaction is still pending
                    val list = screen.requireView().findViewById<RecyclerView>(R.id.list)
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                    list.layout(0, 0, 1080, 1920)
                    texts = all(list).filterIsInstance<TextView>().map { it.text.toString() }.toList()
                }
            }
            assertTrue(texts.toString(), texts.containsAll(listOf("Acme Robotics", "Blue Ocean Labs", "Cobalt Energy")))
            scenario.onActivity { assertEquals(R.id.fragment_paginated_list, it.navController.currentDestination?.id) }
        }
    }

    private fun all(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }
}
