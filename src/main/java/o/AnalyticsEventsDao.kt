/*
 * Keeps pending analytics events as one JSON list per key, in a single row. A save reads that
 * list, appends the event and writes the whole list back inside one transaction. A delete runs a
 * reused compiled statement bound to the key.
 */
package o

import androidx.room.RoomDatabase
import app.EventRepository
import app.OfflineEventStorage
import com.fasterxml.jackson.core.type.TypeReference

/**
 * The pending PrireRo events in Room's `analytics_events` table (one row a key: [DBPendingAnalyticsEvents], its events
 * kept as a JSON list), the offline store of PrireRoEventTracker.
 */
internal class AnalyticsEventsDao(private val database: RoomDatabase) : OfflineEventStorage {

    /**
     * This one compiled DELETE is acquired and released around each delete call.
     */
    private val deleteStatement = AnalyticsEventsDeleteAdapter(database)

    private fun read(key: String): DBPendingAnalyticsEvents {
        database.openHelper.readableDatabase
            .query("SELECT events FROM analytics_events WHERE appEidPid = ?", arrayOf<Any>(key)).use { c ->
                val events: List<Map<String, Any>> = if (c.moveToFirst()) {
                    // The column holds the JSON list that saveEvent wrote.
                    EventRepository.jsonMapper().readValue(c.getString(0), object : TypeReference<List<Map<String, Any>>>() {})
                } else {
                    // A key with no row reads as an empty list, not an error, so the first save
                    // starts from nothing.
                    emptyList()
                }
                return DBPendingAnalyticsEvents(key, events)
            }
    }

    override suspend fun getEvents(trackingConsent: String): List<Map<String, Any>> = read(trackingConsent).events

    override suspend fun saveEvent(trackingConsent: String, eventNew: Map<String, Any>) {
        database.runInTransaction {
            // Reading inside the transaction keeps the read and the rewrite together, so the
            // append builds on the list as stored.
            val pending = read(trackingConsent)
            // INSERT OR REPLACE overwrites the key's row with the grown list: two stored events
            // plus eventNew become a three-element list.
            database.openHelper.writableDatabase.execSQL(
                "INSERT OR REPLACE INTO analytics_events (appEidPid, events) VALUES (?, ?)",
                arrayOf<Any>(pending.appEidPid, EventRepository.jsonMapper().writeValueAsString(pending.events + eventNew))
            )
        }
    }

    override suspend fun deleteEvents(trackingConsent: String) {
        val statement = deleteStatement.acquire()
        try {
            statement.bindString(1, trackingConsent)
            database.runInTransaction { statement.executeUpdateDelete() }
        } finally {
            // The release sits in finally so the statement returns to the adapter even when the
            // delete throws.
            deleteStatement.release(statement)
        }
    }
}
