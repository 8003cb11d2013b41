/*
 * Models two selection events, one for an item with its title and one for home, and each carries a
 * runActions flag.
 */
package core

sealed class SelectionEvent(runActions: Boolean) {

    data class ItemSelectionEvent(private val runActions: Boolean, val title: String) : SelectionEvent(runActions)

    data class HomeSelectionEvent(private val runActions: Boolean) : SelectionEvent(runActions)
}
