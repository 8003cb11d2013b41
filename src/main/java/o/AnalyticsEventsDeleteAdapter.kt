package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement as SharedStatement

internal class AnalyticsEventsDeleteAdapter(database: RoomDatabase) : SharedStatement(database) {
    override fun createQuery(): String {
        return "DELETE From analytics_events WHERE appEIDPID = ?"
    }
}
