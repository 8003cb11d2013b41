/*
 * Inline value class wrapping an Int; its companion's Unset is a plain Int, -1, not a
 * StartOffsetType.
 */
package shared

@JvmInline
value class StartOffsetType(val value: Int) {
    companion object {
        val Unset = -1
    }
}
