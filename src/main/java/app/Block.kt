package app

import o.BlockElement
import com.fasterxml.jackson.databind.JsonNode
import o.BlockModel

/** A feed block read through getId/getData/getTheme (CardBlock): a home-feed BlockModel. */
abstract class Block(id: String, data: Sequence<BlockElement>, theme: JsonNode) : BlockModel(id, data, theme) {
    abstract fun getId(): String

    abstract fun getData(): Sequence<BlockElement>

    abstract fun getTheme(): JsonNode
}

