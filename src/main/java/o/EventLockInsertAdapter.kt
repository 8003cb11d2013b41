/*
 * Inserts or replaces an EventLock row in event_locks, binding its fields to five positional
 * parameters in column order.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class EventLockInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String {
        // nullif(?, 0) turns an id of 0 into NULL, so the id column never receives 0 from this
        // statement.
        return "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, value: Any) {
        val obj = value as EventLock
        statement.bindLong(1, obj.id)
        if (obj.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, obj.appEIDPID)
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(3, if (obj.areBiometricsEnabled) 1L else 0L)
        statement.bindLong(4, obj.attempts)
        if (obj.code == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, obj.code)
        }
    }
}
