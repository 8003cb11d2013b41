/*
 * Writes a CachedResponse into responses with INSERT OR REPLACE, so a row that conflicts on a key
 * replaces the existing one.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class ResponseInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, value: Any) {
        // The adapter is typed to Any, so any value that is not a CachedResponse throws
        // ClassCastException here.
        val obj = value as CachedResponse
        if (obj.endPoint == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, obj.endPoint)
        }
        if (obj.appEIDPID == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, obj.appEIDPID)
        }
        // paramsHash is converted to Long for bindLong and stored as an integer, so a negative
        // hash stays negative.
        statement.bindLong(3, obj.paramsHash.toLong())
        if (obj.responseJson == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, obj.responseJson)
        }
    }
}
