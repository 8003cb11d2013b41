package o

import androidx.room.RoomDatabase

import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteAdapter(database: RoomDatabase) : DeletionAdapter(database) {
    override fun createQuery(): String {
        return "DELETE FROM `accounts` WHERE `id` = ?"
    }

    override fun bind(statement: SqlStatement, value: Any) {
        val obj = value as DBAccount
        if (obj.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.id)
        }
    }
}
