/*
 * Checks that Themer colours a toolbar and a text view from the event theme held by the
 * ThemeHelper singleton. Once ContrastModeHelper reads contrast data, the same calls use its
 * colours instead. Both helpers are shared across the JVM, so the two @After methods reset them:
 * contrast mode by reading an empty object, and the stored theme by reflection.
 */
package com.prirero.android.helpers

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.EventTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The event's theme colours the screens, and contrast mode from the same data overrides them. */
@RunWith(RobolectricTestRunner::class)
class ThemingTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val mapper = ObjectMapper()
    /**
     * The default block sets the accent and navigation bar colours. agenda_nav's title entry
     * overrides the default title colour and adds a size.
     */
    private val theme = mapper.readTree(
        """{"default":{"primary_color":"#FF112233","navigation_bar":{"background_color":"#FF0000FF","title":{"font_color":"#FFFFFF00"}}},
            "navs":{"agenda_nav":{"title":{"font_color":"#FF00FF00","font_size":20}}}}"""
    )

    @After
    fun resetContrastMode() = ContrastModeHelper.instance.readFrom(mapper.readTree("{}"))

    /** The event theme this test stored stays in the JVM's one ThemeHelper: forget it, as a fresh start has none. */
    @After
    fun forgetEventTheme() {
        ThemeHelper::class.java.getDeclaredField("storedTheme").apply { isAccessible = true }.set(ThemeHelper.getInstance(), null)
    }

    @Test
    fun eventThemeColoursToolbarAndTextAndContrastModeOverridesThem() {
        ThemeHelper.getInstance().eventTheme = EventTheme(theme, false)
        // Called after the theme is set and before any theming call.
        Themer.refresh()
        val toolbar = Toolbar(context).apply { title = "Agenda" }
        val title = TextView(context)

        Themer.themeToolbar(toolbar)
        Themer.themeText("title", title, ThemeHelper.getInstance().getTheme().getNav("agenda_nav"), ContrastModeColor.Foreground1)
        // #FF0000FF is opaque blue, taken from navigation_bar.background_color.
        assertEquals(Color.BLUE, (toolbar.background as ColorDrawable).color)
        // Green from agenda_nav wins over the default title colour, yellow (#FFFFFF00).
        assertEquals(Color.GREEN, title.currentTextColor)
        // font_size is in sp: 20 × scaledDensity gives pixels, compared within 0.01.
        assertEquals(20f * context.resources.displayMetrics.scaledDensity, title.textSize, 0.01f)
        assertEquals(0xFF112233.toInt(), Themer.getAccentColor())

        ContrastModeHelper.instance.readFrom(
            mapper.readTree("""{"appearance":"dark","primary_color":"#FFFF0000","foregroundColor1":"#FFEEEEEE","backgroundColor3":"#FF000000"}""")
        )
        Themer.themeToolbar(toolbar)
        Themer.themeText("title", title, ThemeHelper.getInstance().getTheme().getNav("agenda_nav"), ContrastModeColor.Foreground1)
        // With contrast mode on, backgroundColor3 (#FF000000) colours the toolbar,
        // foregroundColor1 the text, and primary_color red the accent.
        assertEquals(Color.BLACK, (toolbar.background as ColorDrawable).color)
        assertEquals(0xFFEEEEEE.toInt(), title.currentTextColor)
        assertEquals(Color.RED, Themer.getAccentColor())
    }
}
