package o

import androidx.room.EntityDeletionOrUpdateAdapter as DeletionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

import com.prirero.android.domain.data.model.PrireRoEvent

internal class PrireRoEventDeleteAdapter(database: RoomDatabase) : DeletionAdapter<PrireRoEvent>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun bind(statement: SqlStatement, value: PrireRoEvent) {
        val obj = value as PrireRoEvent
        if (obj.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.appEIDPID)
        }
    }
}
