/*
 * Wraps a cursor so it can also act as a CrossProcessCursor. DatabaseUtils fills windows by
 * reading through this wrapper, no window of its own is exposed, and every move is accepted.
 */
package o;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.CursorWindow;

public final class OreoCursor extends CursorWrapper implements CrossProcessCursor {
    @Override
    public final void fillWindow(int position, CursorWindow cursorWindow) {
        DatabaseUtils.cursorFillWindow(this, position, cursorWindow);
    }

    @Override
    public final CursorWindow getWindow() {
        return null;
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return true;
    }

    public OreoCursor(Cursor cursor) {
        super(cursor);
    }
}
