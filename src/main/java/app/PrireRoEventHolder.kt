package app

/** The current-event holder PrireRoEventTracker reads (its event's node URL and appEIDPID): the app's EventRepository. */
internal typealias PrireRoEventHolder = EventRepository
