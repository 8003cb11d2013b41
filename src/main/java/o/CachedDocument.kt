package o

/** A document kept in the app's cache with its message text (DocumentContentFlow maps a flow of them to their messages). */
class CachedDocument(val message: String?)
