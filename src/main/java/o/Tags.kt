/*
 * Equality, hashing and printing all delegate to the wrapped map, and the private constructor
 * leaves EMPTY as the only instance shown.
 */
package o

/**
 * Tags keyed by their class.
 */
class Tags private constructor(val tags: Map<Class<*>, Any>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is Tags && tags == other.tags
    }

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        val EMPTY = Tags(mapOf())
    }
}
