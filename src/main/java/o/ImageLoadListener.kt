/*
 * Receives a sync start per host, success timing, and per-host errors.
 */
package o

interface ImageLoadListener {

    fun onStartSync(host: String)

    fun onSuccess(ticksDelta: Long, responseTimeMs: Long)

    fun onError(host: String, throwable: Throwable)
}
