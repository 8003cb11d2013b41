package com.prirero.android.live

import com.prirero.android.idleUntil
import com.prirero.android.shownBars
import com.prirero.android.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.Player
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.PlayerContainer
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import o.AppComponents
import o.PlayerEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import shared.NavDocStore
import stubs.server.StubServer

/**
 * The player: the app's shared player controller (AppComponents.players()) shown in a PlayerContainer in the
 * running activity loads a stream the server stand-in serves (an HLS playlist, nothing from outside).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        // The controller is process-wide and outlives the scenario, so its players are released
        // before the server they load from is closed.
        AppComponents.players().releaseAll()
        server.close()
    }

    private fun requests(path: String): Int =
        ObjectMapper().readTree(server.data.get("media")).path("requests").path(path).asInt()

    @Test
    fun liveStreamLoadsFromTheServerIntoThePlayerContainer() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Started from the application context rather than an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            // Every loading flag the controller reports, in order; the test only needs one of them
            // to be true.
            val loading = ArrayList<Boolean>()
            lateinit var container: PlayerContainer
            val controller = AppComponents.players().playerController
            scenario.onActivity { activity ->
                container = PlayerContainer(activity)
                (activity.window.decorView as ViewGroup).addView(container)
                controller.listeners.add(object : PlayerEventListener {
                    override fun onMutedStateChanged(muted: Boolean) {}
                    override fun onRenderedFirstFrame() {}
                    override fun onLoadingChanged(isLoading: Boolean) { loading += isLoading }
                    override fun onMetaData(metaData: Map<*, *>?) {}
                    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}
                    override fun sendStatistics(identifier: String?, stream: String?, url: String?, containerMimeType: String?,
                        codec: String?, resolution: String?, bitrate: Int, rebufferCount: Int, duration: Long, host: String?) {}
                })
                controller.load(server.baseUrl() + "/media/live/stream.m3u8")
                container.setController(controller)
            }

            // An error also ends the wait, so the asserts below report a failed load instead of
            // the wait running on.
            idleUntil { controller.player.isCurrentMediaItemLive || controller.player.playerError != null }

            assertTrue(requests("live/stream.m3u8") >= 1)
            assertTrue(controller.player.isCurrentMediaItemLive)
            // The container shows the controller's own player instance.
            assertSame(controller.player, container.playerController?.player)
            assertTrue(loading.contains(true))

        }
    }

    /** From the start: `opennav` of a media_nav opens the media screen, whose player plays the doc's `ds.url`. */
    @Test
    fun mediaNavPlaysItsDocsMediaInTheScreensPlayer() {
        NavDocStore.instance.setAllNavs(mapOf("video" to mapOf("_id" to "video", "navtype" to "media_nav", "title" to "Video",
            "ds" to mapOf("type" to "url", "url" to server.baseUrl() + "/media/vod/video.m3u8"))))
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
                ShadowLooper.idleMainLooper()
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                    .putExtra("target", """prirero://opennav?{"nav_id":"video"}"""))
                val controller = AppComponents.players().playerController
                // The playlist has been fetched and the player has left STATE_IDLE, so a source
                // was prepared.
                idleUntil { requests("vod/video.m3u8") >= 1 && controller.player.playbackState != Player.STATE_IDLE }
                scenario.onActivity { activity ->
                    assertEquals(R.id.fragment_media, activity.navController.currentDestination?.id)
                    assertSame(controller, activity.findViewById<PlayerContainer>(R.id.player_view).playerController)
                }
                assertTrue(requests("vod/video.m3u8") >= 1)
                // A content row's startPictureInPicturePreview of a media URL opens the player under its own bar alone
                // (here entered muted)
                scenario.onActivity { controller.setMuted(true) }
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
                    .putExtra("target", """prirero://startPictureInPicturePreview?{"url":"${server.baseUrl()}/media/vod/video.m3u8"}"""))
                waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_player }
                scenario.onActivity { activity ->
                    assertNull(activity.findViewById<View>(R.id.fragment_toolbar_id)) // no standard toolbar
                    assertFalse(activity.supportActionBar!!.isShowing)
                    assertEquals(1, shownBars(activity).size)
                }
                // Made again (a rotation), the player screen still puts back the sound it was entered with when left
                val muted = ArrayList<Boolean>()
                // Records each mute change from here on; the last one must be true, the sound the
                // player screen was entered with.
                controller.listeners.add(object : PlayerEventListener {
                    override fun onMutedStateChanged(isMuted: Boolean) { muted += isMuted }
                    override fun onRenderedFirstFrame() {}
                    override fun onLoadingChanged(isLoading: Boolean) {}
                    override fun onMetaData(metaData: Map<*, *>?) {}
                    override fun onSubtitlesTracksInfoChanged(tracks: List<*>?) {}
                    override fun sendStatistics(identifier: String?, stream: String?, url: String?, containerMimeType: String?,
                        codec: String?, resolution: String?, bitrate: Int, rebufferCount: Int, duration: Long, host: String?) {}
                })
                scenario.recreate()
                waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_player }
                // Leaving the player screen for the media screen is when the entered sound is put
                // back.
                scenario.onActivity { it.navController.navigateUp() }
                waitFor(scenario) { it.navController.currentDestination?.id == R.id.fragment_media }
                assertEquals(true, muted.lastOrNull())
            }
        } finally {
            // Runs even when an assertion fails, so the "video" doc is not left in the store for
            // later tests.
            NavDocStore.instance.setAllNavs(emptyMap<String, Any>())
        }
    }
}
