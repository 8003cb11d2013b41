/*
 * Reusable statement that deletes every analytics_events row whose appEIDPID equals the one bound
 * value.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class AnalyticsEventsDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
