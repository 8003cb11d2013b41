package com.prirero.android.helpers

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.prirero.android.models.EventTheme
import o.ImageLoader

/**
 * Holds the theme the screens are drawn with and turns its colour strings into colours.
 *
 * The theme is the active event's once one is stored ([eventTheme]); before that it is the
 * `theme` of the app's branding ([setBranding]). Callers reach the one instance under several
 * names ([getInstance], [read], [load], [get], [instance], [provider], [Provider]).
 */
class ThemeHelper private constructor() {

    private var storedTheme: EventTheme? = null
    private var brandingTheme: EventTheme = EventTheme.empty()
    private var resources: Resources? = null

    /** The active event's theme, or the branding's theme while no event gave one. */
    @get:JvmName("eventThemeValue")
    @set:JvmName("setEventTheme")
    var eventTheme: EventTheme
        get() = storedTheme ?: brandingTheme
        set(value) {
            storedTheme = value
        }

    @get:JvmName("themeValue")
    val theme: EventTheme
        get() = eventTheme

    val config: EventTheme
        get() = eventTheme

    fun getEventTheme(): EventTheme = eventTheme
    fun currentEventTheme(): EventTheme = eventTheme
    fun getTheme(): EventTheme = eventTheme
    fun getThemeConfig(): EventTheme = eventTheme
    fun themeConfig(): EventTheme = eventTheme
    fun getThemeDoc(): EventTheme = eventTheme
    fun getThemes(): EventTheme = eventTheme
    fun getThemeDirectives(): EventTheme = eventTheme
    fun getCurrentTheme(): EventTheme = eventTheme
    fun currentTheme(): EventTheme = eventTheme
    fun navTheme(): EventTheme = eventTheme
    fun mapper(): EventTheme = eventTheme
    fun navigation(): EventTheme = eventTheme
    fun getNavProvider(): EventTheme = eventTheme
    fun navResolver(): EventTheme = eventTheme

    /** Takes the branding map's `theme` as the theme used while no event gave one. */
    fun setBranding(branding: Map<String, Any?>) {
        val tree = ObjectMapper().valueToTree<JsonNode>(branding).path("theme")
        brandingTheme = EventTheme(if (tree.isObject) tree else JsonNodeFactory.instance.objectNode(), true)
        // Contrast mode from the same theme, as an event theme gives it, while no event gave one.
        if (storedTheme == null) ContrastModeHelper.instance.readFrom(brandingTheme.tree)
    }

    /** The app's resources, for colours given as resource ids. */
    fun setResources(resources: Resources) {
        this.resources = resources
    }

    /** `#RRGGBB` or `#AARRGGBB` (or a colour name); null when empty or not a colour. */
    fun parseColor(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun parseColor(color: String?, fallback: Int): Int = parseColor(color) ?: fallback

    fun getColor(color: String?, fallback: Int): Int = parseColor(color, fallback)

    fun colorFor(color: String?, fallback: Int): Int = parseColor(color, fallback)

    fun resolve(color: String?, fallback: Int): Int = parseColor(color, fallback)

    /** The colour, or the colour resource [fallbackRes] when there is none (black without resources). */
    fun resolveColor(color: String?, @ColorRes fallbackRes: Int): Int =
        parseColor(color) ?: resources?.getColor(fallbackRes, null) ?: Color.BLACK

    /** The title colour of the theme's navigation bar, white when unset. */
    fun getTextColor(): Int =
        parseColor(eventTheme.getDefault().path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)

    /** The theme's `primary_color`, else the app's own primary colour. */
    fun primaryColor(): Int = parseColor(eventTheme.getDefault().path("primary_color").asText(), DEFAULT_PRIMARY)

    /** A helper on the same theme. */
    fun create(): ThemeHelper = this

    /** What an image view shows until the theme's image is loaded: nothing in its place (the view keeps its own). */
    val placeholder: Drawable? get() = null

    @JvmField
    val imageOptions: Drawable? = null

    /**
     * Shows the theme's image [name] (the URL the theme's `images` names for it, or [url]) in [view]; without one the
     * view keeps what it shows. [onLoaded] runs once the image is asked for.
     */
    fun loadImage(name: String, url: String?, view: ImageView, placeholder: Drawable?, onLoaded: Runnable?) {
        val source = url ?: eventTheme.getDefault().path("images").path(name).asText().ifEmpty { null }
        if (source != null) {
            if (placeholder != null) view.setImageDrawable(placeholder)
            ImageLoader.display(source, view)
        }
        onLoaded?.run()
    }

    /** The one instance, under the names its callers use. */
    object Provider {
        @JvmStatic
        fun get(): ThemeHelper = getInstance()
        fun current(): ThemeHelper = getInstance()
        fun create(): ThemeHelper = getInstance()
        fun currentTheme(): EventTheme = getInstance().eventTheme
    }

    companion object {
        /** The app's primary colour (#FB4F15). */
        const val DEFAULT_PRIMARY: Int = -0x4b0eb

        private val helper = ThemeHelper()

        @JvmStatic
        fun getInstance(): ThemeHelper = helper

        @JvmStatic
        fun read(): ThemeHelper = helper

        @JvmStatic
        fun load(): ThemeHelper = helper

        @JvmStatic
        fun get(): ThemeHelper = helper

        fun instance(): ThemeHelper = helper

        @get:JvmName("instanceProvider")
        val instance: Provider
            get() = Provider

        val provider: Provider
            get() = Provider

        val colorResolver: ThemeHelper
            get() = helper
    }
}
