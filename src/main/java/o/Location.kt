/*
 * Immutable entry with an id, display texts, a selection flag and a capacity.
 */
package o

internal data class Location(
    val id: String,
    val title: String,
    val subtitle: String,
    val isSelected: Boolean,
    val capacity: Int
)
