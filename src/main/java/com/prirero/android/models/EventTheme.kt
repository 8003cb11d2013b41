package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode

/**
 * An event's theme: the style directives the screens read (`font_color`, `font_size`,
 * `background_color` … under keys such as `navigation_bar`, `title`, `view`).
 *
 * The tree holds `default` (directives of every screen), `navs` (per nav type, laid over the
 * default), `rows` (per row render type) and `activation_screens`. [isDefault] marks the theme
 * taken from the app's branding before an event gave its own.
 */
class EventTheme(val tree: JsonNode, val isDefault: Boolean) {

    val activationScreens: JsonNode
        get() = tree.path("activation_screens")

    fun getDefault(): JsonNode = tree.path("default")

    /**
     * The directives of one screen: the default ones, overlaid with the nav type's and then with
     * the nav doc's own `theme`. [doc] is a nav type name or a nav doc.
     */
    fun getNav(doc: Any?): JsonNode {
        val navType: String?
        var override: JsonNode = MissingNode.getInstance()
        when (doc) {
            null -> navType = null
            is String -> navType = doc
            else -> {
                navType = call(doc, "getNavtype") as String?
                override = call(doc, "getNavThemeOverride") as JsonNode? ?: MissingNode.getInstance()
            }
        }
        val byType = if (navType.isNullOrEmpty()) MissingNode.getInstance() else tree.path("navs").path(navType)
        // Always an object (the screens add keys to it), also when the theme has no directives for this screen.
        return merge(merge(merge(JsonNodeFactory.instance.objectNode(), getDefault()), byType), override)
    }

    /**
     * The directives of one row: the row type's, laid over the [base] (the row part of the nav
     * directives) and overlaid with the nav doc's row [override].
     */
    fun getRow(rowType: Any?, base: JsonNode?, override: JsonNode?): JsonNode {
        val byType = rowType?.toString()?.let { tree.path("rows").path(it) } ?: MissingNode.getInstance()
        return merge(merge(base ?: MissingNode.getInstance(), byType), override ?: MissingNode.getInstance())
    }

    private fun call(target: Any, getter: String): Any? =
        target.javaClass.methods.firstOrNull { it.name == getter && it.parameterCount == 0 }?.invoke(target)

    companion object {
        /** Deep merge: objects are merged key by key, any other value of [over] replaces. */
        @JvmStatic
        fun merge(base: JsonNode, over: JsonNode): JsonNode {
            if (!over.isObject) return if (over.isMissingNode || over.isNull) base else over
            if (!base.isObject) return over
            val out: ObjectNode = (base as ObjectNode).deepCopy()
            over.fields().forEach { (key, value) -> out.set<JsonNode>(key, merge(out.path(key), value)) }
            return out
        }

        @JvmStatic
        fun empty(): EventTheme = EventTheme(JsonNodeFactory.instance.objectNode(), true)
    }
}
