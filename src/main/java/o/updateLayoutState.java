package o;

import android.database.sqlite.SQLiteDatabase;

public final class updateLayoutState implements updateAnchorFromChildren.AudioAttributesCompatParcelizer {
    @Override
    public final void write(SQLiteDatabase database) {
        // Adds the column, builds the new unique index on it, then drops the old index. Existing
        // rows get NULL extras.
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
