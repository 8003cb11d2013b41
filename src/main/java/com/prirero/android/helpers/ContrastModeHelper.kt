/*
 * Holds a contrast theme read from JSON: an appearance and eight optional colors. readFrom, or its
 * aliases update and updateTheme, replaces all nine values at once, parsing each color string with
 * the ThemeHelper fixed at construction. Callers then read colors through colorValue or any of its
 * same-signature aliases, which return a supplied fallback for a color that is not set. One lazily
 * created instance is shared through the companion object.
 */
package com.prirero.android.helpers

import android.content.Context
import android.graphics.Color
import androidx.profileinstaller.ProfileInstaller
import com.fasterxml.jackson.databind.JsonNode

class ContrastModeHelper private constructor(private val themeHelper: ThemeHelper) {

    constructor() : this(ThemeHelper.instance.create())

    @JvmField
    var appearance = Appearance.Default

    val mode: Appearance
        get() = appearance

    fun getAppearance() = appearance

    /**
     * Each color stays null until readFrom finds a non-empty string for its key, and a null color
     * makes colorValue return the caller's fallback.
     */
    private var primary: Int? = null
    private var foreground1: Int? = null
    private var foreground2: Int? = null
    private var background1: Int? = null
    private var background2: Int? = null
    private var background3: Int? = null
    private var background4: Int? = null
    private var background5: Int? = null

    fun readFrom(data: JsonNode) {

        // Any value other than exactly "light" or "dark", including a missing key (Jackson's path
        // gives a missing node whose text is empty), maps to Default.
        appearance = when (data.path("appearance").asText()) {
            "light" -> Appearance.Light
            "dark" -> Appearance.Dark
            else -> Appearance.Default
        }

        // Every call assigns all eight colors, so a key absent from later data clears a color that
        // earlier data set.
        primary = data.path("primary_color").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        foreground1 = data.path("foregroundColor1").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        foreground2 = data.path("foregroundColor2").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        background1 = data.path("backgroundColor1").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        background2 = data.path("backgroundColor2").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        background3 = data.path("backgroundColor3").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        background4 = data.path("backgroundColor4").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
        background5 = data.path("backgroundColor5").asText().takeIf(String::isNotEmpty)?.let(themeHelper::parseColor)
    }

    /**
     * True only after readFrom saw "light" or "dark".
     */
    fun hasAppearance() = appearance != Appearance.Default

    fun colorValue(color: ContrastModeColor, fallback: Int = Color.WHITE) = (when (color) {
        ContrastModeColor.Primary -> primary
        ContrastModeColor.Foreground1 -> foreground1
        ContrastModeColor.Foreground2 -> foreground2
        ContrastModeColor.Background1 -> background1
        ContrastModeColor.Background2 -> background2
        ContrastModeColor.Background3 -> background3
        ContrastModeColor.Background4 -> background4
        ContrastModeColor.Background5 -> background5
    } ?: fallback)

    /**
     * This and the five functions below differ only in name, and each forwards its arguments to
     * colorValue.
     */
    @JvmOverloads
    fun getColor(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    @JvmOverloads
    fun color(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    @JvmOverloads
    fun colorFor(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    @JvmOverloads
    fun resolve(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    @JvmOverloads
    fun resolveColor(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    @JvmOverloads
    fun adjustedColor(color: ContrastModeColor, fallback: Int = Color.WHITE) = colorValue(color, fallback)

    fun update(data: JsonNode) = readFrom(data)

    fun updateTheme(data: JsonNode) = readFrom(data)

    enum class Appearance {
        Dark, Light, Default
    }

    companion object {
        /** The app's one helper, read by the theming of every screen. */
        @JvmStatic
        val instance: ContrastModeHelper by lazy { ContrastModeHelper() }
    }

    /**
     * When run, writes the app's profile through ProfileInstaller. The context is set only by the
     * one-argument constructor.
     */
    private class ProfileInstallRunnable : Runnable {

        private lateinit var context: Context

        private constructor()

        constructor(context: Context) {
            this.context = context
        }

        override fun run() {
            ProfileInstaller.writeProfile(context)
        }
    }
}
