/*
 * Suspending storage of raw event maps, each read, added or cleared per tracking-consent string.
 */
package app

internal interface OfflineEventStorage {
    suspend fun getEvents(trackingConsent: String): List<Map<String, Any>>
    suspend fun saveEvent(trackingConsent: String, eventNew: Map<String, Any>)
    suspend fun deleteEvents(trackingConsent: String)
}
