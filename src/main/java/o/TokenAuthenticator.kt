package o

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {

    /**
     * Refreshes the access token and retries the request when the refresh succeeded.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        // Sent again after a renewal and still refused: a renewal does not cure it, so the 401 is handed back.
        if (response.priorResponse != null) return null
        // Concurrent 401s on this instance refresh one at a time. runBlocking holds the OkHttp
        // thread until the refresh ends.
        synchronized(this) {
            try {
                val refreshed = runBlocking { AppComponents.sessionRenewer().renewIfNeeded() }
                if (refreshed) {
                    return response.request.newBuilder().build()
                }
            } catch (e: Exception) {
                AppLogger.log(e)
                // Returning null makes OkHttp stop retrying and hand back the 401 response.
                return null
            }
        }
        return null
    }
}
