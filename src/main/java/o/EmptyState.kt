/*
 * Declares a stateless singleton marking the empty case of ItemState.
 */
package o

object EmptyState : ItemState()
