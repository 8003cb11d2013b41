/* Stand-in for a missing sibling of the bundled Google datatransport piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * The transport's event store as its pieces call it (the served SQLiteEventStore keeps these members private): the
 * database it keeps events in, rows of `events` per `transport_contexts` row.
 */
public final class EventStore {
    private final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** The id of the context's row, or null when the context has none. */
    public static Long getContextId(SQLiteDatabase database, TransportContext context) {
        Cursor cursor = database.rawQuery("SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
                new String[] {context.getBackendName(), String.valueOf(context.getPriority().ordinal())});
        return withCursor(cursor, c -> c.moveToNext() ? c.getLong(0) : null);
    }

    /** Applies the function to the cursor and closes it. */
    public static <T> T withCursor(Cursor cursor, CursorFunction<T> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Reads a value from a cursor. */
    public interface CursorFunction<T> {
        T apply(Cursor cursor);
    }

    /** A step applied to a value. */
    public interface Operation {
        Object apply(Object value);
    }
}
