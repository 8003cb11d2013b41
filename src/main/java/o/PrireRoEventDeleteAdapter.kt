/*
 * Deletes a PrireRoEvent from the events table by matching the entity's appEIDPID column rather
 * than a numeric key.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.prirero.android.domain.data.model.PrireRoEvent

internal class PrireRoEventDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<PrireRoEvent>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, value: PrireRoEvent) {
        val obj = value as PrireRoEvent
        // A null appEIDPID binds NULL, and because `= NULL` never matches in SQL, no row is
        // removed.
        if (obj.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.appEIDPID)
        }
    }
}
