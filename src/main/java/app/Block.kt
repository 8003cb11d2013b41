package app

import com.fasterxml.jackson.databind.JsonNode
import o.BlockModel

/** A feed block read through getId/getData/getTheme (CardBlock): a home-feed BlockModel. */
abstract class Block(id: String, data: Sequence<BlockItem>, theme: JsonNode) : BlockModel(id, data, theme) {
    abstract fun getId(): String

    abstract fun getData(): Sequence<BlockItem>

    abstract fun getTheme(): JsonNode
}

/** An element of a feed block, under the names app's blocks and elements use. */
typealias BlockItem = o.BlockElement
typealias MediaElement = o.BlockElement
