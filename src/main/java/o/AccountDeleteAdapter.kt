/*
 * Deletes a DBAccount row from the accounts table, binding the entity's id as the query's only
 * parameter.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteAdapter(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<DBAccount>(database) {
    override fun createQuery(): String {
        return "DELETE FROM `accounts` WHERE `id` = ?"
    }

    override fun bind(statement: SupportSQLiteStatement, value: DBAccount) {
        val obj = value as DBAccount
        // A null id binds NULL, and since `= NULL` is never true in SQL, nothing is deleted.
        if (obj.id == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.id)
        }
    }
}
