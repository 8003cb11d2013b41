/*
 * Holds an id, a JSON theme node and four nullable fields (image URL, content description, title,
 * action list), passing the id, an empty sequence and the theme to onReceiveRumActiveViews. read
 * and IconCompatParcelizer expose the id and the theme. equals, hashCode and toString combine all
 * six values, so instances holding equal data compare and hash alike.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action

class RumVitalFrameCallback(
    private val id: String,
    private val theme: JsonNode,
    private val imageUrl: String?,
    private val contentDescription: String?,
    private val title: String?,
    private val actions: List<Action>?
) : onReceiveRumActiveViews(id, emptySequence(), theme) {

    override fun read(): String {
        return id
    }

    override fun IconCompatParcelizer(): JsonNode {
        return theme
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false; the nullable
     * fields compare with ==, so two nulls count as equal, and the action lists compare element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return if (other !is RumVitalFrameCallback) {
            false
        } else if (read() != other.read()) {
            false
        } else if (IconCompatParcelizer() != other.IconCompatParcelizer()) {
            false
        } else if (imageUrl != other.imageUrl) {
            false
        } else if (contentDescription != other.contentDescription) {
            false
        } else if (title != other.title) {
            false
        } else if (actions != other.actions) {
            false
        } else {
            true
        }
    }

    /**
     * Each null nullable field contributes 0, and every other value contributes its own hashCode.
     */
    override fun hashCode(): Int {
        val hashCode = read().hashCode()
        val hashCode2 = IconCompatParcelizer().hashCode()
        val hashCode3 = imageUrl?.hashCode() ?: 0
        val hashCode4 = contentDescription?.hashCode() ?: 0
        val hashCode5: Int
        val title = title
        if (title == null) {
            hashCode5 = 0
        } else {
            hashCode5 = title.hashCode()
        }
        var hashCode6 = 0
        val actions = actions
        if (actions != null) {
            hashCode6 = actions.hashCode()
        }
        // Example: an id hash of 1, a theme hash of 2 and four null fields give 33*31^4 =
        // 33*923521 = 30476193; larger hashes overflow Int and wrap around without error.
        return ((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode5) * 31 + hashCode6
    }

    override fun toString(): String {
        return "ImageBlock(id=${read()}, theme=${IconCompatParcelizer()}, imageUrl=${imageUrl}, contentDescription=${contentDescription}, title=${title}, actions=${actions})"
    }
}
