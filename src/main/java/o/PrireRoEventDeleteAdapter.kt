package o

import androidx.room.RoomDatabase

import com.prirero.android.domain.data.model.PrireRoEvent

internal class PrireRoEventDeleteAdapter(database: RoomDatabase) : DeletionAdapter(database) {
    override fun createQuery(): String {
        return "DELETE FROM `events` WHERE `appEIDPID` = ?"
    }

    override fun bind(statement: SqlStatement, value: Any) {
        val obj = value as PrireRoEvent
        if (obj.appEIDPID == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.appEIDPID)
        }
    }
}
