package o;

import android.database.sqlite.SQLiteDatabase;

public final class updateAnchorFromPendingData implements updateAnchorFromChildren.AudioAttributesCompatParcelizer {
    @Override
    public final void write(SQLiteDatabase database) {
        // Existing event rows get NULL in the new column.
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
