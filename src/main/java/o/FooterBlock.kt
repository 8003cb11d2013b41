/*
 * Models a footer element with a label, an optional image URL and an optional script action, and
 * the public constructor gives it a random UUID string id. Unlike FooterAction, it defines no
 * update override of its own.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class FooterBlock private constructor(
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

    /**
     * Each block gets its own random id, so two blocks built separately with the same label, image
     * and action are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FooterBlock) return false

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
        return "FooterBlockElement(label=$label, imageUrl=$imageUrl, action=$action, id=${id()})"
    }
}
