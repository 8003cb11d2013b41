package app

/** The stream items an attendee switches on or off (LiveStreamController.ContentFlag; the node's toggle call). */
object ContentRegistry {
    class Entry(val itemId: String)
}
