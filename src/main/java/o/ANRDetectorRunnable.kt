/*
 * A singleton listener group with an empty sequence, plus a nested group type built from a name
 * and a JSON node.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import common.ListenerGroup

object ANRDetectorRunnable : ListenerGroup("noIdea", emptySequence()) {

    /**
     * Overrides name and node, passing both to the parent constructor with an empty sequence and
     * 0.
     */
    class CallbackRunnable(
        override val name: String,
        override val node: JsonNode
    ) : ListenerGroup(name, emptySequence(), node, 0)
}
