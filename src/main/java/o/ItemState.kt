package o

/**
 * Base of a list item's state objects (IdleState …): each one is a shared instance matched by identity or type.
 */
abstract class ItemState
