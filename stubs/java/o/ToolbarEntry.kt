/* Stand-in (PDF SDK, not served; part L-PSPDF): the SDK's preset toolbar menu item under the renamed name that
 * o/ToolbarLayouts.kt builds its preset layouts from — one item id, or a group id with the item ids it groups.
 * It keeps what it is given; nothing in the tree reads the layouts. */
package o

class ToolbarEntry @JvmOverloads constructor(@JvmField val id: Int, @JvmField val itemIds: IntArray? = null)
