/*
 * Declares boolean state checks, an Int priority, a Long timestamp and a record call that takes
 * two string-keyed maps.
 */
package o

interface RumInterceptor {
    fun isRunning(): Boolean
    fun priority(): Int
    fun isReady(): Boolean

    fun isTracked(featureId: String): Boolean
    fun isSampled(): Boolean
    fun isActive(): Boolean

    fun isItemReceiverReady(): Boolean
    fun timestamp(): Long

    fun record(metadata: Map<String, Any>, subscribers: Map<String, Any>)

    companion object {
        // Initializing the companion runs begin(), which forces Holder's single instance to be
        // created and then yields true.
        val begin = begin()

        private fun begin(): Boolean {
            val instance = Holder.instance
            return true
        }
    }

    class Holder private constructor() {
        companion object {
            val instance = Holder()
        }
    }
}
