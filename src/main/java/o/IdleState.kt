/*
 * Declares a stateless singleton marking the idle case of ItemState.
 */
package o

object IdleState : ItemState()
