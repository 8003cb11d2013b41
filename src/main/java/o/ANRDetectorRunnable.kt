package o

import com.fasterxml.jackson.databind.JsonNode
import common.ListenerGroup as NamedNodeType

object ANRDetectorRunnable : NamedNodeType("noIdea", emptySequence()) {

    class CallbackRunnable(
        override val name: String,
        override val node: JsonNode
    ) : NamedNodeType(name, emptySequence(), node, 0)
}
