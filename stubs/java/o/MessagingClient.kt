/* Stand-in for the push service's client (the messaging client of FCM, a host service this build has no project for):
 * it gives this installation its push token, made once and kept, as the push service does. No push travels through it. */
package o

import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class MessagingClient private constructor() {

    /** A source that already holds the token; the stand-in has none, so the token is fetched on [initExecutor]. */
    val tokenSource: TokenSource? = null

    val initExecutor: Executor = Executors.newSingleThreadExecutor()

    /** This installation's token: made at the first request and kept in the stand-in's preferences. */
    @Synchronized
    fun blockingGetToken(): String {
        val prefs = sample.current().getSharedPreferences("push_service", Context.MODE_PRIVATE)
        return prefs.getString("token", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
    }

    interface TokenSource {
        fun getToken(): Task<String>
    }

    companion object {
        private val client by lazy { MessagingClient() }

        @JvmStatic
        fun getInstance(): MessagingClient = client
    }
}
