package o

/** The event details every analytics property carries: source, event id, pid and analytics session id. */
interface EventPropertyProvider {
    fun getEventId(): String

    fun setEventId(s: String)

    fun getSessionId(): String

    fun setSessionId(read: String)

    fun getPid(): String

    fun setPid(write: String)

    fun getSource(): String
}
