/*
 * Producer whose produce call opens a transaction on the wrapped database and returns null;
 * SQLiteDatabase requires each such call to be matched by endTransaction.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

public final class TransactionStarter implements SQLiteStore.Producer {
    private SQLiteDatabase db;

    public TransactionStarter(SQLiteDatabase database) {
        db = database;
    }

    @Override
    public final Object produce() {
        db.beginTransaction();
        return null;
    }
}
