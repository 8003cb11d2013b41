/*
 * Answers whether any event row is stored for one transport context: apply looks up the context's
 * id in the passed database and, if one exists, runs a one-row existence query against the events
 * table.
 */
package o;

import com.google.android.datatransport.runtime.TransportContext;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventExistsCheck implements EventStore.Operation {
    private EventStore helper;
    private TransportContext key;

    public EventExistsCheck(EventStore store, TransportContext eventContext) {
        this.helper = store;
        this.key = eventContext;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore store = this.helper;
        TransportContext key = this.key;
        Long contextId = EventStore.getContextId(database, key);
        // Without a context row no event can refer to it, so false is returned without querying
        // events.
        if (contextId == null) {
            return Boolean.valueOf(false);
        }
        String[] strArr = new String[1];
        strArr[0] = contextId.toString();
        // LIMIT 1 keeps the query to at most one row, and moveToNext is true only when that row
        // came back.
        return (Boolean) EventStore.withCursor(store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", strArr), Cursor::moveToNext);
    }
}
