/*
 * Reusable statement that removes all events rows whose appEIDPID matches the single bound value.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class EventsDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String {
        return "DELETE From events WHERE appEIDPID = ?"
    }
}
