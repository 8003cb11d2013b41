package common

import java.util.UUID

/** The analytics session of this app process: one id, made when the process first asks for it. */
class SessionProvider private constructor() {
    private val id: String = UUID.randomUUID().toString()

    fun generateId(): String = id

    companion object {
        private val session by lazy { SessionProvider() }

        @JvmStatic
        fun current(): SessionProvider = session
    }
}
