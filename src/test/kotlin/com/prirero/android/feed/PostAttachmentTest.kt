/*
 * Robolectric tests that open a post editor built from a stored blocks_nav document, attach a
 * photo from the gallery picker or from the camera dialog, and check what the Post button sends to
 * the stub server. openEditor saves an event with local navigation on, applies its config, stores
 * the editor document, launches the app and broadcasts a runscript target for the compose-post
 * action. Every other helper depends on that, since editor() finds the screen by its gallery view.
 * Both tests end in postWithPhoto, which reads the server's recorded app_script_calls to check the
 * text, content type, width and file of the attached photo.
 */
package com.prirero.android.feed

import com.prirero.android.launchApp
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ActivityScenario
import com.acura.travelhq.R
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.conv.OpenedScreenTest
import com.prirero.android.fragments.BlocksNavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import shared.NavDocStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import o.AppComponents
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * The post editor's attachment block takes a photo from the gallery or from the camera screen (the camera is a
 * device: the photo it saved is handed to the screen, as CameraX's capture callback does), shows it compressed, and
 * the Post button sends it with the text to `feed-ui/create-post`.
 */
@RunWith(RobolectricTestRunner::class)
class PostAttachmentTest : OpenedScreenTest() {

    /**
     * The order matters: the event is saved and its config applied before launch so the app starts
     * with local navigation on, and the nav document is stored before the broadcast so it exists
     * when the script opens it.
     */
    private fun openEditor(): ActivityScenario<PrireRoActivity> {
        // as ComposePostTest: the event runs its local navigation scripts (actions/compose-post) on the device
        val manifest = mapOf("local-navigation" to mapOf("enabled" to mapOf("android" to true), "version" to "1.0.0"))
        // nodeUrl points at the stub server, so every call the app makes to the event's node is
        // recorded in server.data.
        val local = PrireRoEvent(eid = "demo-event", pid = "p1", appEIDPID = "demo-event-p1", actCode = "DEMO",
            authKey = "demo-auth-key", nodeUrl = server.baseUrl(), anonymizedPid = "anon-p1", config = mapOf("manifest" to manifest))
        runBlocking(Dispatchers.IO) { AppComponents.eventRepository().saveEvent(local) }
        AppComponents.configurationManager().update(local.dynamicExtensions, local.config)
        // The key must match the document's _id in EDITOR_DOC; the JSON is parsed into a Map
        // because setAllNavs takes nav documents as maps keyed by id.
        NavDocStore.instance.setAllNavs(mapOf("nav_compose_post" to json.readValue(EDITOR_DOC, Map::class.java)))
        val scenario = launchApp()
        idleUntil { true }
        // The target's query is the JSON path and params of the script to run; feed_id is passed
        // through to the compose-post action.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
            .putExtra("target", """prirero://runscript?{"path":"actions/compose-post","params":{"feed_id":"feed-1"}}"""))
        // This wait has a larger limit than the others because it covers the script run and the
        // screen being opened.
        idleUntil(20_000) { editor(scenario) != null }
        return scenario
    }

    /**
     * Gives the root view of the shown BlocksNavFragment only when it holds rlGallery, so any
     * other screen, or none, yields null; callers use !! only after openEditor has found it.
     */
    private fun editor(scenario: ActivityScenario<PrireRoActivity>): View? =
        (screen(scenario) as? BlocksNavFragment)?.view?.takeIf { it.findViewById<View>(R.id.rlGallery) != null }

    /**
     * Writes a 12×8 PNG to the same cache file on every call and returns its file URI.
     * postWithPhoto asserts an image_width of 12, so changing the width here breaks that check.
     */
    private fun photo(): Uri {
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Precondition: a photo has been picked or accepted. A non-null tag on ivImage is taken as the
     * sign the preview is loaded, after which the preview must show and the picker must be hidden.
     */
    private fun postWithPhoto(scenario: ActivityScenario<PrireRoActivity>): JsonNode {
        val editor = editor(scenario)!!
        idleUntil { editor.findViewById<View>(R.id.ivImage).tag != null }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.llPreview).visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.rlPicker).visibility)
        scenario.onActivity {
            editor.findViewById<EditText>(R.id.editText).setText("Our booth")
            editor.findViewById<View>(R.id.post_button).performClick()
        }
        // A lambda so each call re-reads the server's latest record; a missing record reads as an
        // empty array, and only create-post calls are kept.
        val posts = { json.readTree(server.data.get("app_script_calls") ?: "[]").filter { it.path("path").asText() == "feed-ui/create-post" } }
        idleUntil { posts().isNotEmpty() }
        // single() also fails if Post sent more than one create-post call.
        val body = posts().single().path("body")
        assertEquals(body.toString(), "Our booth", body.path("text").asText())
        val attached = body.path("photo")
        // The picked file is a PNG but the body must say image/jpeg, so this checks the editor
        // re-encoded the photo rather than passing the file through.
        assertEquals(body.toString(), "image/jpeg", attached.path("contentType").asText())
        assertEquals(12, attached.path("size").path("image_width").asInt())
        // data is a local file path, and a non-empty file means the compressed photo was written.
        assertTrue(File(attached.path("data").asText()).length() > 0)
        return attached
    }

    /**
     * The gallery click starts an activity for result, which the shadow records; receiveResult
     * then hands back RESULT_OK with the photo's URI, as a gallery app would.
     */
    private fun pickFromGallery(scenario: ActivityScenario<PrireRoActivity>) {
        scenario.onActivity { editor(scenario)!!.findViewById<View>(R.id.rlGallery).performClick() }
        scenario.onActivity { activity ->
            val picker = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        }
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsSentWithThePost() {
        openEditor().use { scenario ->
            // a photo picked and removed stays removed when the screen is made again
            pickFromGallery(scenario)
            idleUntil { editor(scenario)!!.findViewById<View>(R.id.ivImage).tag != null }
            // Removes the first photo so the recreation below can check that the removal is kept
            // with the screen's state.
            scenario.onActivity { editor(scenario)!!.findViewById<View>(R.id.btnRemove).performClick() }
            scenario.recreate()
            // The safe calls allow for the editor being briefly absent while the activity is
            // recreated.
            idleUntil(3_000) { editor(scenario)?.findViewById<View>(R.id.ivImage)?.tag != null }
            // The picker being visible again shows the removed photo did not come back.
            assertEquals(View.VISIBLE, editor(scenario)!!.findViewById<View>(R.id.rlPicker).visibility)
            pickFromGallery(scenario)
            postWithPhoto(scenario)
        }
    }

    @Test
    fun aPhotoTakenWithTheCameraScreenIsSentWithThePost() {
        // One camera with id 0 is registered and CAMERA permission is granted, so the camera block
        // can open its dialog.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        openEditor().use { scenario ->
            scenario.onActivity { editor(scenario)!!.findViewById<View>(R.id.rlCamera).performClick() }
            var camera: CameraDialogFragment? = null
            // The dialog is added asynchronously, so it is looked up by tag on every poll; the
            // wait ends only once its view exists, since showPhoto and requireView need it.
            idleUntil { scenario.onActivity { camera = it.supportFragmentManager.findFragmentByTag("FeedCameraDialog") as? CameraDialogFragment }; camera?.view != null }
            scenario.onActivity {
                // The saved file's URI is given to the dialog as a capture would give it, and
                // accepting the preview hands it to the editor.
                camera!!.showPhoto(photo())
                camera!!.requireView().findViewById<View>(R.id.btnAcceptPreview).performClick()
            }
            postWithPhoto(scenario)
        }
    }

    /**
     * The editor document: one hint text block and one attachment block, with a remove label and a
     * video length limit; its _id matches the key openEditor stores it under.
     */
    private companion object {
        const val EDITOR_DOC = """{"_id":"nav_compose_post","navtype":"blocks_nav","title":"Post",
            "ds":{"type":"enum","source":[{"id":"text","type":"hint_edit_text","data":{"content":{"hint":"Write something"}}},
            {"id":"photo","type":"attachment","data":{"content":{"remove_label":"Remove","video_max_length":30}}}]}}"""
    }
}
