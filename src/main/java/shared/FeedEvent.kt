package shared

/** Something that happened to a feed (new content to show …), told to whoever shows it. */
abstract class FeedEvent
