package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode

/**
 * Applies a theme's style directives to views. A directive node holds, per key (`title`,
 * `view`, `navigation_bar` …), a style with `font_color`, `font_size` and `background_color`.
 * When contrast mode is on ([ContrastModeHelper.appearance] not Default), the colour slot a
 * caller names ([ContrastModeColor]) replaces the theme's colour. What a style leaves unset stays
 * as the layout drew it.
 */
object Themer {

    /** Directive keys that pick a variant of a style, e.g. `datetime._secondary`. */
    enum class SpecificThemeSelector(@JvmField val key: String) {
        Secondary("_secondary")
    }

    private var navigationBar: JsonNode? = null

    private val contrast: ContrastModeHelper
        get() = ContrastModeHelper.instance

    private val contrastOn: Boolean
        get() = contrast.appearance != ContrastModeHelper.Appearance.Default

    private fun themeHelper() = ThemeHelper.getInstance()

    // ---- reading styles ----

    @JvmStatic
    fun getStyleNode(key: String?, node: JsonNode?): JsonNode {
        val base = node ?: MissingNode.getInstance()
        return if (key.isNullOrEmpty()) base else base.path(key)
    }

    private fun colorOf(style: JsonNode, field: String): Int? = themeHelper().parseColor(style.path(field).asText())

    private fun contrastOr(color: ContrastModeColor?, themed: Int?): Int? =
        if (color != null && contrastOn) contrast.colorValue(color) else themed

    @JvmStatic
    fun getSize(node: JsonNode?): Float? {
        val size = (node ?: return null).path("font_size")
        return when {
            size.isNumber -> size.floatValue()
            size.isTextual -> size.asText().toFloatOrNull()
            else -> null
        }
    }

    /** The style's text colour, or the contrast colour; black when neither is set. */
    @JvmStatic
    fun getNodeColor(node: JsonNode?, color: ContrastModeColor?): Int =
        contrastOr(color, colorOf(node ?: MissingNode.getInstance(), "font_color")) ?: Color.BLACK

    /** The style's background colour, or the contrast colour; transparent when neither is set. */
    @JvmStatic
    fun getColor(key: String?, node: JsonNode?, color: ContrastModeColor?): Int =
        contrastOr(color, colorOf(getStyleNode(key, node), "background_color")) ?: Color.TRANSPARENT

    @JvmStatic
    fun getInt(key: String?, node: JsonNode?, color: ContrastModeColor?): Int = getColor(key, node, color)

    /** The style's background colour without contrast mode; transparent when unset. */
    @JvmStatic
    fun getBaseColor(key: String?, node: JsonNode?): Int =
        colorOf(getStyleNode(key, node), "background_color") ?: Color.TRANSPARENT

    @JvmStatic
    fun findColor(key: String?, node: JsonNode?): Int? = colorOf(getStyleNode(key, node), "background_color")

    // ---- app-wide colours ----

    /** The accent (primary) colour: contrast mode's Primary, else the theme's primary colour. */
    @JvmStatic
    fun getAccentColor(): Int = contrastOr(ContrastModeColor.Primary, themeHelper().primaryColor())!!

    @JvmStatic
    fun accentColor(): Int = getAccentColor()

    @JvmStatic
    fun getThemeColor(): Int = getAccentColor()

    @JvmStatic
    fun getPrimaryColor(): Int = getAccentColor()

    @JvmStatic
    fun getColorPrimary(): Int = getAccentColor()

    @JvmStatic
    fun color(): Int = getAccentColor()

    /** The colour of headings: the default `title` colour, or contrast mode's Foreground1. */
    @JvmStatic
    fun getHeadingColor(): Int =
        getNodeColor(themeHelper().eventTheme.getDefault().path("title"), ContrastModeColor.Foreground1)

    // ---- navigation bar ----

    /** Takes the navigation bar directives the toolbars are drawn with. */
    @JvmStatic
    fun apply(navigationBar: JsonNode?) {
        this.navigationBar = navigationBar
    }

    @JvmStatic
    fun applyNavigationBar(navigationBar: JsonNode?) = apply(navigationBar)

    @JvmStatic
    fun prepare(navigationBar: JsonNode?) = apply(navigationBar)

    /** Reads the navigation bar directives again from the current theme. */
    @JvmStatic
    fun refresh() = apply(themeHelper().eventTheme.getDefault().path("navigation_bar"))

    @JvmStatic
    fun applyTheme() = refresh()

    private fun navigationBar(): JsonNode =
        navigationBar ?: themeHelper().eventTheme.getDefault().path("navigation_bar")

    /** Toolbar background and title, icon and menu colours from the navigation bar directives. */
    @JvmStatic
    fun themeToolbar(toolbar: View?) {
        if (toolbar !is Toolbar) return
        val bar = navigationBar()
        contrastOr(ContrastModeColor.Background3, colorOf(bar, "background_color"))?.let(toolbar::setBackgroundColor)
        setToolbarContentColor(toolbar)
    }

    @JvmStatic
    fun applyTo(toolbar: View?) = themeToolbar(toolbar)

    @JvmStatic
    fun setToolbarContentColor(toolbar: View?) {
        if (toolbar !is Toolbar) return
        val content = contrastOr(ContrastModeColor.Primary, colorOf(navigationBar().path("title"), "font_color")) ?: return
        toolbar.setTitleTextColor(content)
        toolbar.setSubtitleTextColor(content)
        toolbar.navigationIcon?.mutate()?.setColorFilter(content, PorterDuff.Mode.SRC_ATOP)
        toolbar.overflowIcon?.mutate()?.setColorFilter(content, PorterDuff.Mode.SRC_ATOP)
        tintMenu(toolbar.menu, content)
    }

    // ---- views ----

    private fun applyText(style: JsonNode, view: View?, color: ContrastModeColor?) {
        if (view !is TextView) return
        contrastOr(color, colorOf(style, "font_color"))?.let(view::setTextColor)
        getSize(style)?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
    }

    private fun applyBackgroundColor(style: JsonNode, view: View?, color: ContrastModeColor?) {
        view ?: return
        contrastOr(color, colorOf(style, "background_color"))?.let(view::setBackgroundColor)
    }

    /** Text colour and size of the style under [key]. */
    @JvmStatic
    @JvmOverloads
    fun themeText(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        applyText(getStyleNode(key, node), view, color)

    @JvmStatic
    @JvmOverloads
    fun themeTextView(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        themeText(key, view, node, color)

    @JvmStatic
    @JvmOverloads
    fun applyTextStyle(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        themeText(key, view, node, color)

    @JvmStatic
    @JvmOverloads
    fun applyStyle(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        themeText(key, view, node, color)

    @JvmStatic
    fun applyTextColorWithContrast(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor?) =
        themeText(key, view, node, color)

    @JvmStatic
    fun applyButtonStyle(key: String?, view: View?, node: JsonNode?) = applyTheme(key, view, node, null)

    @JvmStatic
    fun applySegmentStyle(key: String?, view: View?, node: JsonNode?) = themeText(key, view, node, null)

    /** Text colour only. */
    @JvmStatic
    fun applyColor(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor?) {
        if (view !is TextView) return
        contrastOr(color, colorOf(getStyleNode(key, node), "font_color"))?.let(view::setTextColor)
    }

    /** Background colour of the style under [key]. */
    @JvmStatic
    @JvmOverloads
    fun themeBackground(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        applyBackgroundColor(getStyleNode(key, node), view, color)

    @JvmStatic
    fun themeBackground(view: View?, node: JsonNode?, color: ContrastModeColor?) = themeBackground(null, view, node, color)

    @JvmStatic
    fun applyBackground(view: View?, node: JsonNode?, color: ContrastModeColor?) = themeBackground(null, view, node, color)

    @JvmStatic
    fun applyStyle(view: View?, node: JsonNode?, color: ContrastModeColor?) = themeBackground(null, view, node, color)

    @JvmStatic
    fun applyColorWithContrast(view: View?, node: JsonNode?, color: ContrastModeColor?) = themeBackground(null, view, node, color)

    @JvmStatic
    fun themeRowBackground(view: View?, node: JsonNode?, color: ContrastModeColor?) = themeBackground(null, view, node, color)

    @JvmStatic
    fun applyNavBackground(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor?) =
        themeBackground(key, view, node, color)

    @JvmStatic
    fun themeLayout(key: String?, view: View?, node: JsonNode?) = themeBackground(key, view, node, null)

    @JvmStatic
    fun themeList(key: String?, view: View?, node: JsonNode?) = themeBackground(key, view, node, null)

    /** Background, and text colour and size for text views. */
    @JvmStatic
    @JvmOverloads
    fun themeView(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) =
        applyTheme(key, view, node, color)

    @JvmStatic
    fun themeView(view: View?, node: JsonNode?, color: ContrastModeColor?) = applyTheme(null, view, node, color)

    /** As [themeView], and the view is made [size] pixels high. */
    @JvmStatic
    fun themeView(key: String?, view: View?, node: JsonNode?, size: Int) {
        applyTheme(key, view, node, null)
        view?.layoutParams?.let {
            it.height = size
            view.layoutParams = it
        }
    }

    @JvmStatic
    @JvmOverloads
    fun applyTheme(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor? = null) {
        val style = getStyleNode(key, node)
        if (style.path("hidden").asBoolean(false)) view?.visibility = View.GONE
        applyBackgroundColor(style, view, if (view is TextView) null else color)
        applyText(style, view, color)
    }

    @JvmStatic
    fun applyTheme(view: View?, node: JsonNode?, color: ContrastModeColor?) = applyTheme(null, view, node, color)

    @JvmStatic
    fun apply(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor?) = applyTheme(key, view, node, color)

    /** The style's text colour painted as the divider's background. */
    @JvmStatic
    fun applyDividerStyle(key: String?, view: View?, node: JsonNode?, color: ContrastModeColor?) {
        view ?: return
        contrastOr(color, colorOf(getStyleNode(key, node), "font_color"))?.let(view::setBackgroundColor)
    }

    /** A separator: its style's background colour, hidden when the style says so. */
    @JvmStatic
    fun themeSeparator(view: View?, node: JsonNode?) = applyTheme(null, view, node, null)

    /** Tag text and background: the row's own colours first, then the style's. */
    @JvmStatic
    fun themeTag(key: String?, view: View?, node: JsonNode?, trackColor: String?, backgroundColor: String?, textColor: String?) {
        applyTheme(key, view, node, null)
        val helper = themeHelper()
        (helper.parseColor(backgroundColor) ?: helper.parseColor(trackColor))?.let { view?.setBackgroundColor(it) }
        if (view is TextView) helper.parseColor(textColor)?.let(view::setTextColor)
    }

    // ---- images and progress ----

    private fun tintWith(view: View?, color: Int?) {
        if (view !is ImageView || color == null) return
        view.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    /** Tints the image with the style's text colour. */
    @JvmStatic
    fun tintImage(key: String?, view: View?, node: JsonNode?) = tintWith(view, colorOf(getStyleNode(key, node), "font_color"))

    @JvmStatic
    fun themeImage(key: String?, view: View?, node: JsonNode?) = tintImage(key, view, node)

    @JvmStatic
    fun themeImage(view: View?, node: JsonNode?) = tintImage(null, view, node)

    @JvmStatic
    fun themeExpander(key: String?, view: View?, node: JsonNode?) = tintImage(key, view, node)

    /** Image background from the style. */
    @JvmStatic
    fun styleImage(key: String?, view: View?, node: JsonNode?) = themeBackground(key, view, node, null)

    /** The check mark in the accent colour, or the `checkmark` style's colour. */
    @JvmStatic
    fun themeCheckmark(view: View?, node: JsonNode?) =
        tintWith(view, colorOf(getStyleNode("checkmark", node), "font_color") ?: getAccentColor())

    /** Progress indicator in the style's text colour, else the accent colour. */
    @JvmStatic
    fun themeProgressBar(key: String?, view: View?, node: JsonNode?) {
        if (view !is ProgressBar) return
        val color = colorOf(getStyleNode(key, node), "font_color") ?: getAccentColor()
        view.indeterminateTintList = ColorStateList.valueOf(color)
        view.progressTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun themeProgressView(key: String?, view: View?, node: JsonNode?) {
        if (view is ProgressBar) themeProgressBar(key, view, node) else themeBackground(key, view, node, null)
    }

    /** Height as a share of [totalHeight] (`height` between 0 and 1) when the style gives one. */
    @JvmStatic
    fun themeLayoutHeight(key: String?, view: View?, node: JsonNode?, totalHeight: Int) {
        val share = getStyleNode(key, node).path("height").asDouble(0.0)
        if (view == null || share <= 0.0 || share > 1.0) return
        view.layoutParams?.let {
            it.height = (totalHeight * share).toInt()
            view.layoutParams = it
        }
    }

    // ---- menus and search ----

    private fun tintItem(item: MenuItem?, color: Int) {
        item?.icon?.mutate()?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun slotColor(color: ContrastModeColor?): Int =
        contrastOr(color, colorOf(navigationBar().path("title"), "font_color")) ?: Color.WHITE

    @JvmStatic
    fun tint(item: MenuItem?, color: ContrastModeColor?) = tintItem(item, slotColor(color))

    @JvmStatic
    fun tintMenuItem(item: MenuItem?, color: ContrastModeColor?) = tint(item, color)

    @JvmStatic
    fun themeMenuItem(item: MenuItem?, color: ContrastModeColor?) = tint(item, color)

    private fun tintMenu(menu: Menu?, color: Int) {
        menu ?: return
        for (i in 0 until menu.size()) tintItem(menu.getItem(i), color)
    }

    @JvmStatic
    fun tintMenu(menu: Menu?, color: ContrastModeColor?) = tintMenu(menu, slotColor(color))

    @JvmStatic
    fun themeMenu(menu: Menu?, color: ContrastModeColor?) = tintMenu(menu, color)

    @JvmStatic
    fun applyToMenu(menu: Menu?, color: ContrastModeColor?) = tintMenu(menu, color)

    /** Text, hint and icons of a search view in the navigation bar's content colour. */
    @JvmStatic
    fun themeSearchView(searchView: View?, color: ContrastModeColor?) {
        val content = slotColor(color)
        fun walk(view: View) {
            when (view) {
                is EditText -> {
                    view.setTextColor(content)
                    view.setHintTextColor(content and 0x00FFFFFF or (0x99 shl 24))
                }
                is ImageView -> view.setColorFilter(content, PorterDuff.Mode.SRC_ATOP)
                is ViewGroup -> for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
        }
        searchView?.let(::walk)
    }

    @JvmStatic
    fun tintSearchView(searchView: View?, color: ContrastModeColor?) = themeSearchView(searchView, color)
}
