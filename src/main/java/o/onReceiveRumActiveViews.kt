package o

import com.fasterxml.jackson.databind.JsonNode

/**
 * The home-feed block base RumVitalFrameCallback (an image block) stands on, under the obfuscated names its
 * subclass overrides: read() is the block's id, IconCompatParcelizer() its theme.
 */
@Suppress("ClassName", "FunctionName")
abstract class onReceiveRumActiveViews(id: String, data: Sequence<BlockElement>, theme: JsonNode) : BlockModel(id, data, theme) {
    abstract fun read(): String

    abstract fun IconCompatParcelizer(): JsonNode

    override fun id(): String = read()

    override fun theme(): JsonNode = IconCompatParcelizer()
}
