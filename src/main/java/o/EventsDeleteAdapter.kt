package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement as SharedStatement

internal class EventsDeleteAdapter(database: RoomDatabase) : SharedStatement(database) {
    override fun createQuery(): String {
        return "DELETE From events WHERE appEIDPID = ?"
    }
}
