package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.databind.JsonNode

/**
 * A row of the spot-man menu and of the offline home (SyncRow, TabBarItemRow): its type, id, the theme override the row
 * is drawn with, the actions a tap runs, and whether it is enabled.
 */
abstract class Row(
        val type: String,
        open val id: String,
        open val rowThemeOverride: JsonNode,
        open val actions: List<Map<String, Any>>?,
        val enabled: Boolean)
