/*
 * Extends Block with an optional AppScriptInfo action and overrides toString, hashCode and equals
 * so that id, data, theme and action all take part. The getters return the constructor values
 * unchanged.
 */
package app

import o.BlockElement
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo

import kotlin.sequences.Sequence

class CardBlock(
    private val id: String,
    private val data: Sequence<BlockElement>,
    private val theme: JsonNode,
    private val action: AppScriptInfo?,
) : Block(id, data, theme) {
    override fun toString(): String {
        return "CardBlock(id=" + getId() + ", data=" + getData() + ", theme=" + getTheme() + ", action=" + action + ")"
    }

    override fun hashCode(): Int {
        val actionHash = action?.hashCode() ?: 0
        // Folds the four hashes with the usual 31 multiplier, and a null action adds 0; for
        // example, hashes 1, 2, 3 and null give ((1*31+2)*31+3)*31+0 = 29884. Int overflow wraps
        // silently.
        return ((getId().hashCode() * 31 + getData().hashCode()) * 31 + getTheme().hashCode()) * 31 + actionHash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // The is-check lets a subclass instance compare equal when its four values match.
        if (other !is CardBlock) {
            return false
        }
        if (getId() != other.getId()) {
            return false
        }
        // data is compared with the sequence object's own equals, so identical elements alone do
        // not make two blocks equal.
        if (getData() != other.getData()) {
            return false
        }
        if (getTheme() != other.getTheme()) {
            return false
        }
        return action == other.action
    }

    override fun getId(): String {
        return id
    }

    override fun getData(): Sequence<BlockElement> {
        return data
    }

    override fun getTheme(): JsonNode {
        return theme
    }

    fun getAction(): AppScriptInfo? {
        return action
    }
}
