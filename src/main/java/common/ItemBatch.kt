package common

/** The items a MeetingEventSource.DeferredAction works on. */
class ItemBatch(@JvmField val items: List<Any?>)
