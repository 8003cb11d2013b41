package common

/** What a MeetingEventSource.DeferredAction was queued from. */
interface ActionSource
