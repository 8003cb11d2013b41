package com.prirero.android.ui

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer

/** Contrast mode given by the brand's branding theme is read at the app's start, and its colours win over the theme's. */
@RunWith(RobolectricTestRunner::class)
class ContrastModeTest {

    companion object {
        private lateinit var server: StubServer

        // The Application (which fetches the branding in onCreate) is made before each test's @Before.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer.start()
            server.data.put("branding_demobrand", """{"branding_id":"demobrand","theme":{"appearance":"dark",
                "primary_color":"#FFFFCC00","backgroundColor3":"#FF000000","default":{"primary_color":"#FF1E88E5"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Before
    fun forgetEventTheme() {
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
    }

    /** Contrast mode stays in the JVM's one helper: leave it off, as a fresh start has it. */
    @After
    fun resetContrastMode() = ContrastModeHelper.instance.readFrom(ObjectMapper().readTree("{}"))

    @Test
    fun brandingContrastModeColoursTheAccent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ActivityScenario.launch<PrireRoActivity>(intent).use {
            val deadline = System.currentTimeMillis() + 10_000
            while (!ContrastModeHelper.instance.hasAppearance() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            assertEquals(ContrastModeHelper.Appearance.Dark, ContrastModeHelper.instance.appearance)
            assertEquals(0xFFFFCC00.toInt(), Themer.getAccentColor())
        }
    }
}
