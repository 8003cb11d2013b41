package common

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.MissingNode
import o.BlockElement

/**
 * Abstract base class holding a name, a sequence of listeners and a JSON node.
 */
@Suppress("TooManyFunctions")
abstract class ListenerGroup private constructor(
    open val name: String,
    open val listeners: Sequence<BlockElement>,
    open val node: JsonNode
) {

    /**
     * Creates an instance with the given node.
     *
     * @param name name of the instance.
     * @param listeners listeners of the instance.
     * @param node JSON node of the instance.
     * @param marker only distinguishes this overload.
     */
    constructor(
        name: String,
        listeners: Sequence<BlockElement>,
        node: JsonNode,
        marker: Byte
    ) : this(name, listeners, node)

    /**
     * Creates an instance whose node is a missing node.
     *
     * @param name name of the instance.
     * @param listeners listeners of the instance.
     */
    constructor(
        name: String,
        listeners: Sequence<BlockElement>
    ) : this(name, listeners, MissingNode.getInstance(), 0)

    // The default implementations below leave the instance unchanged and return it.

    open fun update(key: String, oldValue: Any?, newValue: Any?, mapper: ObjectMapper): ListenerGroup {
        // Callers should use the returned group, since an override may return a different instance
        // instead of changing this one.
        return this
    }

    open fun remove(key: String): ListenerGroup {
        return this
    }

    open fun put(key: String, value: Any): ListenerGroup {
        return this
    }

    /**
     * Every operation is ignored unless overridden, so a subclass must override each one it
     * supports.
     */
    open fun append(key: String, value: Any): ListenerGroup {
        return this
    }
}
