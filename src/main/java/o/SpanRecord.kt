/*
 * Holds a RumEvent with its timing, depth and parent data. A default of -1 marks an unset value,
 * and name is not stored.
 */
package o

class SpanRecord(
    val event: RumEvent,
    val isActive: Boolean = true,
    name: String = "",
    val startNs: Long = -1L,
    val endNs: Long = -1L,
    val depth: Int = -1,
    val parentId: Long? = null,
    val timestampNs: Long = -1L
) {
    val children: MutableList<RumEvent> = mutableListOf()
}
