/*
 * ObjectFunction whose apply ignores its input, calls read() on the held RoomDatabase and returns
 * null.
 */
package o;

import androidx.room.RoomDatabase;

public final class DatabaseOperation implements ObjectFunction {
    public final RoomDatabase database;

    @Override // o.ObjectFunction
    public final Object apply(Object input) {
        this.database.read();
        return null;
    }

    public DatabaseOperation(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }
}
