package o;

import android.database.CrossProcessCursor;
import android.database.CursorWindow;

public final class OreoCursor extends CursorDelegate implements CrossProcessCursor {
    @Override
    public final void fillWindow(int position, CursorWindow cursorWindow) {
        CursorUtils.fillWindow(this, position, cursorWindow);
    }

    @Override
    public final CursorWindow getWindow() {
        return null;
    }

    @Override
    public final boolean onMove(int oldPosition, int newPosition) {
        return true;
    }

    public OreoCursor(ComponentPredicate cursor) {
        super(cursor);
    }
}
