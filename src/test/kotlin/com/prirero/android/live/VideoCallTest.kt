/*
 * Drives the video-call flow under Robolectric against a local StubServer. Each test gets a fresh
 * server, a current event whose node URL points at that server, and camera and microphone
 * permissions, all set before anything launches. One test puts the join dialog through two
 * stop-and-resume rounds on a faked front camera and checks that it stays on the onboarding
 * destination. The other joins from the onboarding dialog, opens and closes the participants
 * sheet, and hangs up. Assertions read what the server recorded in its data map and parse it with
 * Jackson, so the server must stay open until the scenarios close.
 */
package com.prirero.android.live

import com.prirero.android.idleUntil
import android.Manifest
import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.Lifecycle
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.domain.data.model.PrireRoEvent
import o.AppComponents
import o.ServiceLocator
import o.VideoCallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * A conversation's "Video call" (what ConversationNavFragment.openOnBoardingDialog does: allow the call's
 * picture-in-picture, start VideoCallActivity) → the join dialog → join through the event node (a call session, the
 * conversation's add-session-id script, a token) → the call screen on the OpenTok session → its participants sheet → hang up (the stop script,
 * picture-in-picture taken back, the activity finishes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoCallTest.DeviceAudio::class])
class VideoCallTest {

    /** The device's audio output properties, which OpenTok's default audio device reads (none under Robolectric). */
    @Implements(AudioManager::class)
    class DeviceAudio : ShadowAudioManager() {
        /**
         * Robolectric routes AudioManager.getProperty to this method: the two output keys get
         * fixed values, and any other key answers null.
         */
        @Implementation
        fun getProperty(key: String): String? = when (key) {
            // These are numeric strings, so code that parses these properties gets a number
            // instead of null; no assertion here depends on the exact values.
            AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE -> "48000"
            AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER -> "256"
            else -> null
        }
    }

    /**
     * Created anew in startServer for each test and closed in stopServer, so calls recorded in one
     * test never show up in another.
     */
    private lateinit var server: StubServer
    /**
     * Parses the JSON strings that the stub server stores under keys such as video_calls and
     * app_script_calls.
     */
    private val json = ObjectMapper()

    @Before
    fun startServer() {
        // Started before the event is set, because the event's nodeUrl is taken from this server's
        // base URL.
        server = StubServer.start()
        // Replaced in every test, so the app's node calls always go to the server that was just
        // started, never to a closed one.
        AppComponents.eventRepository().currentEvent =
            PrireRoEvent(eid = "demo-event", pid = "p1", authKey = "demo-auth-key", nodeUrl = server.baseUrl())
        // Granted before any activity launches, so the join dialog finds camera and audio access
        // already allowed.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stopServer() {
        // Only the server is closed here; each activity scenario is closed by its own use block.
        server.close()
    }

    /**
     * Collects the path of each recorded script call. When nothing is recorded yet, the missing
     * key falls back to an empty JSON array, which gives an empty list instead of a parse failure.
     */
    private fun scriptPaths(): List<String> =
        json.readTree(server.data.get("app_script_calls") ?: "[]").map { it.path("path").asText() }

    /** Backgrounded and resumed twice with the permissions granted: each start of the join dialog binds its camera preview
     *  again (a LEGACY front camera, two previews at most), which fails unless the one before is let go. */
    @Test
    fun theJoinDialogKeepsOneCameraPreviewAcrossRestarts() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val front = ShadowCameraCharacteristics.newCameraCharacteristics()
        // Shadow.extract reaches the Robolectric shadow, whose set() can write keys that
        // CameraCharacteristics itself only exposes for reading.
        Shadow.extract<ShadowCameraCharacteristics>(front).run {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
            set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
            set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
            // formats as the HAL names them: 34 = private (preview), 35 = YUV, 33 = JPEG blob
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(34, Size(320, 240)).addOutputSize(35, Size(320, 240)).addOutputSize(33, Size(320, 240)).build())
        }
        // Shuts down any camera provider that an earlier test left initialised, so the camera
        // added next is among those it finds.
        ProcessCameraProvider.getInstance(context).get().shutdownAsync().get()
        // Registers these characteristics with the shadow CameraManager as camera id "1".
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("1", front)
        shadowOf(context).grantPermissions(Manifest.permission.INTERNET)
        // The finally block shuts the provider down again even when an assertion fails, so no
        // bound camera carries into later tests.
        try {
            // use closes the scenario on exit, which destroys the activity before the provider is
            // shut down in finally.
            ActivityScenario.launch<VideoCallActivity>(VideoCallActivity.createIntent(context, "conversations/c1", "c1")).use { scenario ->
                idleUntil { ProcessCameraProvider.getInstance(context).isDone }
                // Runs the posted main-thread work so that the dialog's first preview bind
                // finishes before the restarts begin.
                ShadowLooper.idleMainLooper()
                // Each round drops the activity to CREATED, which stops it, and brings it back to
                // RESUMED. Two rounds give three binds in all.
                repeat(2) {
                    scenario.moveToState(Lifecycle.State.CREATED)
                    scenario.moveToState(Lifecycle.State.RESUMED)
                    ShadowLooper.idleMainLooper()
                }
                lateinit var host: NavHostFragment
                scenario.onActivity { host = it.supportFragmentManager.findFragmentById(R.id.video_call_host) as NavHostFragment }
                // Being still on the onboarding dialog shows that no restart crashed the activity
                // or moved navigation elsewhere.
                assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)
            }
        } finally {
            ProcessCameraProvider.getInstance(context).get().shutdownAsync().get()
        }
    }

    @Test
    fun conversationVideoCallJoinsThroughTheNodeAndHangsUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The launcher intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the
        // application context, not from an activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use {
            ShadowLooper.idleMainLooper()
            // The hang-up must take this permission back, which the final isAllowed assertion
            // checks.
            ServiceLocator.pictureInPictureManager().allowActivities(arrayOf(PictureInPictureActivities.VideoCall))
            val call = VideoCallActivity.createIntent(context, "conversations/c1", "c1")
            ActivityScenario.launch<VideoCallActivity>(call).use { scenario ->
                ShadowLooper.idleMainLooper()
                lateinit var host: NavHostFragment
                // The host is looked up inside onActivity, on the main thread, and the reference
                // is kept for use outside it.
                scenario.onActivity { host = it.supportFragmentManager.findFragmentById(R.id.video_call_host) as NavHostFragment }
                assertEquals(R.id.dialog_video_call_onboarding, host.navController.currentDestination?.id)

                // The host's last child fragment is taken to be the dialog shown at the current
                // destination.
                scenario.onActivity { activity ->
                    val dialog = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
                    dialog.requireView().findViewById<View>(R.id.join).performClick()
                }
                // Joining goes through the node asynchronously, so the test polls until navigation
                // reaches the call fragment.
                idleUntil { host.navController.currentDestination?.id == R.id.fragment_video_call }
                assertEquals(R.id.fragment_video_call, host.navController.currentDestination?.id)
                val sessions = json.readTree(server.data.get("video_calls")).path("sessions")
                assertEquals(1, sessions.size())
                // Exactly one session, with the value 1, means the join asked the node for a
                // single call session.
                assertEquals(1, sessions.elements().next().asInt())
                assertTrue("chats/add-session-id" in scriptPaths())

                // The call's participants button opens the participants sheet (to_dialog_pax_list): the user, as "you";
                // its close button goes back to the call.
                scenario.onActivity { activity -> activity.findViewById<View>(R.id.fab_pax_list).performClick() }
                idleUntil { host.navController.currentDestination?.id == R.id.dialog_pax_list }
                assertEquals(R.id.dialog_pax_list, host.navController.currentDestination?.id)
                lateinit var sheet: View
                // The sheet's list fills only after its data loads, so the lookup repeats inside
                // the wait until the RecyclerView has laid out at least one child.
                idleUntil {
                    scenario.onActivity { sheet = (host.childFragmentManager.fragments.last() as DialogFragment).requireView() }
                    sheet.findViewById<RecyclerView>(R.id.list).childCount > 0
                }
                val list = sheet.findViewById<RecyclerView>(R.id.list)
                // The one participant is the user, whose row shows the translated "you" label.
                assertEquals(1, list.adapter!!.itemCount)
                assertEquals(ServiceLocator.trHelper().translate("conversation_nav.details.you"),
                    list.getChildAt(0).findViewById<TextView>(R.id.pax_name).text.toString())
                scenario.onActivity { sheet.findViewById<View>(R.id.close).performClick() }
                idleUntil { host.navController.currentDestination?.id == R.id.fragment_video_call }
                assertEquals(R.id.fragment_video_call, host.navController.currentDestination?.id)

                scenario.onActivity { activity -> activity.findViewById<View>(R.id.fab_hang_up).performClick() }
                // A single idle is enough here because reaching the hang-up confirmation needs no
                // server round trip.
                ShadowLooper.idleMainLooper()
                assertEquals(R.id.dialog_hang_up, host.navController.currentDestination?.id)
                scenario.onActivity { activity ->
                    val dialog = host.childFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
                    dialog.requireView().findViewById<View>(R.id.hang_up).performClick()
                }
                // Confirming the hang-up calls the stop script asynchronously. The test polls for
                // that call before it checks that picture-in-picture was revoked.
                idleUntil { "chats/stop-video-call" in scriptPaths() }
                assertTrue("chats/stop-video-call" in scriptPaths())
                assertFalse(ServiceLocator.pictureInPictureManager().isAllowed(PictureInPictureActivities.VideoCall))
            }
        }
    }
}
