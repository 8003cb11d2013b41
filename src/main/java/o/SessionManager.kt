/*
 * Starts sessions through a SessionController and publishes the latest handle in an atomic
 * reference. startSession configures the controller with the config, the options and both
 * callbacks before it creates the Predicates handle, so the handle wraps an already configured
 * controller. The nested DescriptionBuilder collects named values in a singly linked list and
 * renders them as className{name=value, ...}.
 */
package o

import com.google.common.base.Predicates
import java.util.Arrays
import java.util.concurrent.atomic.AtomicReference
import javax.annotation.CheckForNull

class SessionManager(@JvmField val controller: SessionController) {
    /**
     * Null until the first startSession; each later start overwrites it without checking the
     * previous handle.
     */
    @JvmField
    val currentSession: AtomicReference<Predicates> = AtomicReference(null)

    fun startSession(
        config: SessionConfig,
        options: SessionOptions,
        onResults: (List<ResultItem>) -> Unit,
        onEvent: (SessionEvent) -> Unit
    ): Predicates {
        controller.configure(config, options, onResults, onEvent)
        val result = Predicates(this, controller)
        currentSession.set(result)
        return result
    }

    /**
     * Builds a "name{key=value, ...}" description from the added values.
     */
    class DescriptionBuilder private constructor(private val className: String?) {
        /**
         * head is a sentinel that is never printed: toString begins at head.next, and tail always
         * points at the last node so each add appends in constant time.
         */
        private val head = ValueNode(0)

        @JvmField
        var tail: ValueNode = head

        constructor(className: String?, marker: Byte) : this(className)

        open class ValueNode private constructor() {
            @CheckForNull
            @JvmField
            var value: Any? = null

            @CheckForNull
            @JvmField
            var next: ValueNode? = null

            @CheckForNull
            internal var name: String? = null

            constructor(marker: Byte) : this()
        }

        /**
         * IntValueNode only marks values that came from addInt; toString prints them like any
         * other node.
         */
        internal class IntValueNode private constructor() : ValueNode(0) {
            internal constructor(marker: Byte) : this()
        }

        fun add(name: String?, @CheckForNull value: Any?): DescriptionBuilder {
            val valueHolder = ValueNode(0)
            tail.next = valueHolder
            tail = valueHolder
            valueHolder.value = value
            valueHolder.name = name
            return this
        }

        fun addInt(name: String?, value: Int): DescriptionBuilder {
            // The int is stored as its decimal string, so addInt("y", 2) prints as y=2, the same
            // as add("y", 2).
            val valueString = value.toString()
            val valueHolder: ValueNode = IntValueNode(0)
            tail.next = valueHolder
            tail = valueHolder
            valueHolder.value = valueString
            valueHolder.name = name
            return this
        }

        override fun toString(): String {
            val builder = StringBuilder(32)
            builder.append(className).append('{')
            // The separator is empty before the first entry and ", " after it, so className
            // "Point" with x=1 and y=2 renders as Point{x=1, y=2}.
            var separator = ""
            var current = head.next
            while (current != null) {
                val value = current.value
                builder.append(separator)
                separator = ", "
                // An entry with a null name prints only its value; a null value prints as null.
                if (current.name != null) {
                    builder.append(current.name).append('=')
                }
                // An array is wrapped in a one-element array so deepToString also expands nested
                // arrays; the outer brackets are then cut off, so an IntArray of 1 and 2 prints as
                // [1, 2].
                if (value != null && value.javaClass.isArray) {
                    val objectArray: Array<Any> = arrayOf(value)
                    val arrayToString: String = Arrays.deepToString(objectArray)
                    builder.append(arrayToString, 1, arrayToString.length - 1)
                } else {
                    builder.append(value)
                }
                current = current.next
            }
            return builder.append('}').toString()
        }
    }
}
