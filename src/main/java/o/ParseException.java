package o;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class ParseException<T> extends SharedSQLiteStatement {
    public ParseException(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    // Binds the item to an acquired statement, runs it and always releases the statement afterwards.
    public final int execute(T t) {
        // Acquired before the try, so a failed acquire never reaches write in finally.
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, t);
            return statement.executeUpdateDelete();
        } finally {
            // Runs even when bind or read throws, so the statement is always handed back.
            release(statement);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public abstract String createQuery();

    protected abstract void bind(SupportSQLiteStatement statement, T t);
}
