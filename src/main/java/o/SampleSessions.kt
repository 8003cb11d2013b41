package o

import java.util.UUID

/** The app's usage sessions: one a process, with its own id, which analytics events carry. */
object SampleSessions {
    class Session internal constructor(private val id: String) {
        fun sessionId(): String = id
    }

    private val session by lazy { Session(UUID.randomUUID().toString()) }

    @JvmStatic
    fun current(): Session = session
}
