package o;

import androidx.room.RoomDatabase;

public abstract class ParseException<T> extends setDefaultDragDirs {
    public ParseException(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    // Binds the item to an acquired statement, runs it and always releases the statement afterwards.
    public final int execute(T t) {
        // Acquired before the try, so a failed acquire never reaches write in finally.
        clampViewPositionVertical statement = IconCompatParcelizer();
        try {
            bind(statement, t);
            return statement.read();
        } finally {
            // Runs even when bind or read throws, so the statement is always handed back.
            write(statement);
        }
    }

    @Override // o.setDefaultDragDirs
    public abstract String read();

    protected abstract void bind(clampViewPositionVertical statement, T t);
}
