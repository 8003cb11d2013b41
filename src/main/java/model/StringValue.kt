package model

/**
 * Wraps a single string, which is also its string representation.
 * @param value the wrapped string.
 */
public class StringValue (
    @JvmField val value: String
) : Value{
    override fun toString(): String {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
