/* Stand-in for the push service's token fetch (see o.MessagingClient): completes [source] with the installation's token. */
package o

import com.google.android.gms.tasks.TaskCompletionSource

class TokenFetchRunnable(
    private val client: MessagingClient,
    private val source: TaskCompletionSource<String>,
) : Runnable {

    override fun run() {
        try {
            source.setResult(client.blockingGetToken())
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
