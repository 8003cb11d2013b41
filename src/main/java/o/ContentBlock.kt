package o

import com.fasterxml.jackson.databind.JsonNode

/** A home-feed block of plain content (a separator …): a BlockModel that also carries its [position] in the feed. */
abstract class ContentBlock(id: String, data: Sequence<BlockElement>, theme: JsonNode, val position: Int) : BlockModel(id, data, theme)
