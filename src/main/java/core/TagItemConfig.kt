/*
 * Describes one tag item: its label, colors, selection state and optional action. Each instance
 * gets a new random UUID string as its id unless an id is passed.
 */
package core

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class TagItemConfig(
    val id: String = UUID.randomUUID().toString(),
    val tagLabel: String? = null,
    val color: String? = null,
    val selected: Boolean = false,
    val action: AppScriptInfo? = null,
    val textColor: JsonNode? = null,
)
