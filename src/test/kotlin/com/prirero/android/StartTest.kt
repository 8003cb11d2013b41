package com.prirero.android

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.acura.travelhq.R
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/**
 * The start command (README "## Start"): the server stand-in starts, the launcher activity of the manifest is launched
 * as Android launches it, with the real Application, and the screen it shows is reported — its visible views and texts
 * on standard output and in target/start-screen.txt, and a picture of it in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer.start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun launcherActivityStartsWithTheApplicationAndShowsTheFirstScreen() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(context is o.sample)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper()
            assertEquals(Lifecycle.State.RESUMED, scenario.state)
            // The first screen loads what it shows from the server (off the main thread): wait until its button shows.
            val deadline = System.currentTimeMillis() + 10_000
            var loaded = false
            while (!loaded && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                scenario.onActivity { loaded = it.findViewById<View>(R.id.button)?.visibility == View.VISIBLE }
                if (!loaded) Thread.sleep(20)
            }
            scenario.onActivity { activity ->
                val destination = activity.navController.currentDestination
                assertEquals(activity.navController.graph.startDestinationId, destination?.id)
                // With no event installed, the first screen is the landing page, filled from the activation
                // info the server stand-in serves: welcome texts, the button and the footers.
                assertEquals(R.id.fragment_landing, destination?.id)
                val root = activity.window.decorView
                assertEquals("Welcome", root.findViewById<TextView>(R.id.titleTextView).text.toString())
                assertTrue(root.findViewById<TextView>(R.id.descriptionTextView).text.startsWith("Activate the app"))
                val button = root.findViewById<Button>(R.id.button)
                assertEquals(View.VISIBLE, button.visibility)
                assertEquals("Get started", button.text.toString())
                assertTrue(button.isEnabled)
                assertEquals("Contact", root.findViewById<TextView>(R.id.left_footer).text.toString())
                assertEquals("Help", root.findViewById<TextView>(R.id.right_footer).text.toString())
                assertEquals("Open source", root.findViewById<TextView>(R.id.center_footer).text.toString())
                val report = buildString {
                    append("first screen: ").append(destination?.label ?: destination?.let { activity.resources.getResourceEntryName(it.id) })
                    append('\n')
                    describe(root, 0, this)
                }
                println(report)
                File("target").mkdirs()
                File("target/start-screen.txt").writeText(report)
                writePng(root, File("target/start-screen.png"))
            }
        }
    }

    /** One line per visible view: its class, its id name and, for text views, its text. */
    private fun describe(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
        if (view.id != View.NO_ID) {
            runCatching { view.resources.getResourceEntryName(view.id) }.onSuccess { out.append(" #").append(it) }
        }
        if (view is TextView && view.text.isNotEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), depth + 1, out)
    }

    private fun writePng(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
