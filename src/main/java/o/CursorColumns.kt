package o

import android.database.Cursor

/** Room's cursor helper as o.EventLoadCallable calls it: the index of a column the query must hold (Room's CursorUtil). */
object CursorColumns {
    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
