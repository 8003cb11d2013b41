/*
 * Block element holding moderator buttons, where the public constructor assigns a random UUID id.
 * An update with a list converts it through Jackson into AppScriptButton objects, maps each to a
 * ModeratorButton and copies with the same id.
 */
package o

import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import java.util.UUID

data class ModeratorButtons private constructor(
    val buttons: List<ModeratorButton>,
    private val id: String
) : BlockElement(id, null) {

    constructor(buttons: List<ModeratorButton>) : this(buttons, UUID.randomUUID().toString())

    override fun id(): String = id

    // A list replaces the buttons and keeps this element's id; anything else goes to the parent.
    override fun update(data: Any, path: String): BlockElement {
        val objectMapper: ObjectMapper = ObjectMapperFactory.getMapper()
        return if (data is List<*>) {
            // Jackson's convertValue throws IllegalArgumentException when list entries cannot map
            // to AppScriptButton.
            val newButtons = objectMapper
                .convertValue(data, ModeratorButtonListType())
                .map { button ->
                    ModeratorButton(button.label, button.iconUrl, button.isSelected, button.action)
                }
            copy(buttons = newButtons, id = id())
        } else {
            super.update(data, path)
        }
    }
}
