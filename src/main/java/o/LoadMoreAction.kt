/*
 * Models a load-more entry with a label and an optional script action, and the public constructor
 * gives it a random UUID string id. InlineBlock.update strips these entries when it adds new
 * inline content.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class LoadMoreAction private constructor(
    val label: String,
    val action: AppScriptInfo?,
    private val id: String
) : BlockElement(id, action) {

    constructor(label: String, action: AppScriptInfo?) :
            this(label, action, UUID.randomUUID().toString())

    /**
     * Nothing in this class assigns it, so it stays false. It adds only a constant to hashCode and
     * never separates two instances in equals.
     */
    private val isLoading: Boolean = false

    override fun action(): AppScriptInfo? {
        return action
    }

    override fun id(): String {
        return id
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadMoreAction) return false

        if (label != other.label) return false
        if (isLoading != other.isLoading) return false
        if (action != other.action) return false
        if (id() != other.id()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + (if (isLoading) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + id().hashCode()
        return result
    }

    override fun toString(): String {
        return "LoadMoreAction(label=$label, isLoading=$isLoading, " +
                "action=$action, id=${id()})"
    }

}
