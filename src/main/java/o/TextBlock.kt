/*
 * Holds a text block's content on top of BlockModel: body and subtitle text, three optional image
 * URIs and an optional list of actions, with an empty sequence passed to the base class. equals,
 * hashCode and toString each cover the same eight fields, so blocks built from equal values
 * compare equal and hash alike.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.block.Action
import kotlin.sequences.emptySequence

class TextBlock(
    private val id: String,
    private val theme: JsonNode,
    private val bodyText: String?,
    private val subtitleText: String?,
    private val titleImageUri: String?,
    private val leftImageUri: String?,
    private val rightImageUri: String?,
    private val actions: List<Action>?
) : BlockModel(id, emptySequence(), theme) {

    /**
     * Both overrides return the constructor values, so equals and hashCode see this class's id and
     * theme.
     */
    override fun id(): String = id
    override fun theme(): JsonNode = theme

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A BlockModel that is not a TextBlock never equals one, even with the same id and theme.
        if (other !is TextBlock) return false
        if (id() != other.id()) return false
        if (theme() != other.theme()) return false
        if (bodyText != other.bodyText) return false
        if (subtitleText != other.subtitleText) return false
        if (titleImageUri != other.titleImageUri) return false
        if (leftImageUri != other.leftImageUri) return false
        if (rightImageUri != other.rightImageUri) return false
        // List equality compares elements in order, so it relies on Action's own equals.
        if (actions != other.actions) return false
        return true
    }

    /**
     * With all six nullable fields null, the result is (31 * id.hashCode() + theme.hashCode()) *
     * 31^6, with Int overflow wrapping silently.
     */
    override fun hashCode(): Int {
        var result = id().hashCode()
        result = 31 * result + theme().hashCode()
        // A null field adds 0, so null and a value whose hash is 0 add the same amount.
        result = 31 * result + (bodyText?.hashCode() ?: 0)
        result = 31 * result + (subtitleText?.hashCode() ?: 0)
        result = 31 * result + (titleImageUri?.hashCode() ?: 0)
        result = 31 * result + (leftImageUri?.hashCode() ?: 0)
        result = 31 * result + (rightImageUri?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TextBlock(" +
                "id=${id()}, " +
                "theme=${theme()}, " +
                "bodyText=$bodyText, " +
                "subtitleText=$subtitleText, " +
                "titleImageUri=$titleImageUri, " +
                "leftImageUri=$leftImageUri, " +
                "rightImageUri=$rightImageUri, " +
                "actions=$actions" +
                ')'
    }
}
