package o

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import common.HomeFeedState

/**
 * A block of the home feed: its id (the item's key in the feed list), its elements and its theme.
 */
abstract class BlockModel(
    private val id: String,
    private val data: Sequence<BlockElement>,
    private val theme: JsonNode
) : HomeFeedState {
    open fun id(): String = id

    open fun theme(): JsonNode = theme

    /** The block's elements (videos, streams, comments …), in order. */
    open fun components(): List<BlockElement> = data.toList()

    override fun key(): String = id()
}

/** The feed blocks that keep their id, elements and theme as properties (CommentBlock …). */
abstract class FeedBlock(id: String, data: Sequence<BlockElement>, theme: JsonNode) : BlockModel(id, data, theme) {
    open val id: String = id
    open val data: Sequence<BlockElement> = data
    open val theme: JsonNode = theme

    override fun id(): String = id
    override fun theme(): JsonNode = theme
    override fun components(): List<BlockElement> = data.toList()

    /** This block with [update] (an inline block) added as element [elementId]; unchanged when it has one. */
    open fun insertElement(elementId: String, update: Any): FeedBlock = this

    /** This block with its content and actions updated ("blocks:update" on [commentId]). */
    open fun updateComment(commentId: String, recordComment: Any?, recordUpdate: Any?, json: ObjectMapper): FeedBlock = this

    /** This block without the element (or nested element) [removeType]. */
    open fun removeElement(removeType: String): FeedBlock = this

    /** This block with the element matching [updateType] updated by [insertion]. */
    open fun updateElement(updateType: String, insertion: Any): FeedBlock = this
}
