package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * A row of the spot-man menu and of the offline home (ItemRow, TabBarItemRow, SyncRow): its type, id, the theme
 * override the row is drawn with, the function URIs a tap runs (its targets), and whether it is enabled.
 */
abstract class Row(
        val type: String,
        open val id: String,
        open val rowThemeOverride: JsonNode,
        private val target: List<String>?,
        val enabled: Boolean) {

    /** The `prirero://` targets a tap on the row broadcasts (EXECUTE_PRIRERO_FUNCTION), or null. */
    open fun getTarget(): List<String>? = target
}
