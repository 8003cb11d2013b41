/*
 * Models a footer entry with a label, an optional image URL and an optional script action, and the
 * public constructor gives it a random UUID string id. update builds its copy through the private
 * constructor, so the id and the action carry over unchanged.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class FooterAction private constructor(
    val label: String,
    val imageUrl: String?,
    val action: AppScriptInfo?,
    private val id: String
) : BlockElement(id, action) {

    constructor(label: String, imageUrl: String?, action: AppScriptInfo?) :
            this(label, imageUrl, action, UUID.randomUUID().toString())

    override fun action(): AppScriptInfo? {
        return action
    }

    override fun id(): String {
        return id
    }

    override fun update(data: Any, idPath: String): BlockElement {
        // Data that is not a map returns this unchanged. Inside a map, a missing or non-string
        // "label" or "icon_url" keeps the current value; for example, {"label":"Next"} gives a
        // copy with label Next and the old image URL.
        return (data as? Map<*, *> ?: return this).let { map ->
            val label = map["label"] as? String ?: label
            val imageUrl = map["icon_url"] as? String ?: imageUrl
            FooterAction(label, imageUrl, action, id())
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterAction) return false

        if (label != other.label) return false
        if (imageUrl != other.imageUrl) return false
        if (action != other.action) return false
        if (id() != other.id()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id().hashCode()
        return result
    }

    override fun toString(): String {
        return "FooterAction(label=$label, imageUrl=$imageUrl, action=$action, id=${id()})"
    }

}
