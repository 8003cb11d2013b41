/*
 * Bridges SQLCipher's open-helper lifecycle to an androidx SupportSQLiteOpenHelper configuration.
 * The constructor passes name, cursor factory, version and hook to the SQLCipher base class, and
 * each create, upgrade, downgrade and open event is forwarded unchanged to the configuration's
 * callback, so schema handling lives in that callback.
 */
package o;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

final class PassphraseOpenHelper extends SQLiteOpenHelper {
    private SupportSQLiteOpenHelper.Configuration config;

    PassphraseOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i, SQLiteDatabaseHook hook, SupportSQLiteOpenHelper.Configuration configuration) {
        super(context, str, cursorFactory, i, hook);
        this.config = configuration;
    }

    @Override // o.CipherOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        this.config.callback.onCreate(database);
    }

    @Override // o.CipherOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
        // i and i2 are the old and new versions supplied by the base class, passed through as they
        // are.
        this.config.callback.onUpgrade(database, i, i2);
    }

    @Override // o.CipherOpenHelper
    public final void onDowngrade(SQLiteDatabase database, int i, int i2) {
        this.config.callback.onDowngrade(database, i, i2);
    }

    @Override // o.CipherOpenHelper
    public final void onOpen(SQLiteDatabase database) {
        this.config.callback.onOpen(database);
    }
}
