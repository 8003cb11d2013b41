/*
 * Opens a SQLCipher database through a passphrase-keyed helper and exposes it through the
 * DatabaseOpenHelper interface. The constructor loads the native libraries and builds a
 * PassphraseOpenHelper from the configuration; every later call goes through that one helper,
 * whose state is guarded by synchronizing on it. getWritableDatabase opens with the stored
 * passphrase and, when clearPassphrase is set, zeroes it afterwards. Readable requests reuse the
 * writable path.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public final class PassphraseDatabaseFactory implements DatabaseOpenHelper {
    private final boolean clearPassphrase;
    private byte[] passphrase;
    private CipherOpenHelper state;

    PassphraseDatabaseFactory(DatabaseOpenHelper.Configuration configuration, byte[] bArr, DatabaseHooks.Hook hook, boolean z) {
        // SQLCipher's native libraries must be loaded before the helper can open any database.
        SQLiteDatabase.loadLibs(configuration.context);
        this.passphrase = bArr;
        this.clearPassphrase = z;
        this.state = new PassphraseOpenHelper(configuration.context, configuration.name, null, configuration.callback.version, hook, configuration);
    }

    @Override // o.DatabaseOpenHelper
    public final String getDatabaseName() {
        return this.state.name;
    }

    @Override // o.DatabaseOpenHelper
    public final void setWriteAheadLoggingEnabled(boolean z) {
        CipherOpenHelper helper = this.state;
        synchronized (helper) {
            // Nothing changes when the requested mode already matches the current one.
            if (helper.writeAheadLoggingEnabled != z) {
                // With no database, a closed native handle, or the low bit of write set, the
                // request is only stored as pending instead of being applied now.
                if (helper.database == null || helper.database.mNativeHandle == 0L || (helper.database.write & 1) == 1) {
                    helper.pendingWriteAheadLogging = z;
                } else {
                    if (z) {
                        helper.database.MediaDescriptionCompat();
                    } else {
                        SQLiteDatabase database = helper.database;
                        // A hold count above zero means the current thread holds that lock, which
                        // the message ties to an open transaction, so disabling is refused;
                        // otherwise the journal goes back to DELETE mode.
                        if (database.AudioAttributesCompatParcelizer.getHoldCount() > 0) {
                            throw new IllegalStateException("Write Ahead Logging cannot be disabled while in a transaction");
                        }
                        database.read("PRAGMA journal_mode = DELETE;");
                    }
                    // The flag is updated only on this branch, after the mode was actually
                    // switched.
                    helper.writeAheadLoggingEnabled = z;
                }
            }
        }
    }

    @Override // o.DatabaseOpenHelper
    public final DatabaseHandle getWritableDatabase() {
        SQLiteDatabase database;
        try {
            database = this.state.getWritableDatabase(this.passphrase);
        } catch (SQLiteException e) {
            // On a failed open, the passphrase is inspected so the error can say it was cleared.
            byte[] bArr = this.passphrase;
            if (bArr != null) {
                // A passphrase made only of zero bytes was wiped after an earlier open.
                int length = bArr.length;
                boolean z = true;
                for (int i = 0; i < length; i++) {
                    byte b = bArr[i];
                    // z stays true only while every byte seen is zero, so an empty array also
                    // leaves it true.
                    if (!z || b != 0) {
                        z = false;
                    }
                }
                if (z) {
                    throw new IllegalStateException("The passphrase appears to be cleared. This happens by" + "default the first time you use the factory to open a database, so we can remove the" + "cleartext passphrase from memory. If you close the database yourself, please use a" + "fresh SupportFactory to reopen it. If something else (e.g., Room) closed the" + "database, and you cannot control that, use SupportFactory boolean constructor option to opt out of the automatic password clearing step. See the project README for more information.", e);
                }
            }
            // Any other failure is rethrown unchanged.
            throw e;
        }
        // Wipe the passphrase from memory once the database is open.
        if (this.clearPassphrase && this.passphrase != null) {
            // Zeroing runs only after a successful open, because a failed open has already
            // rethrown above.
            for (int i = 0; i < this.passphrase.length; i++) {
                this.passphrase[i] = 0;
            }
        }
        return database;
    }

    @Override // o.DatabaseOpenHelper
    public final DatabaseHandle getReadableDatabase() {
        // Readable requests receive the same writable handle.
        return getWritableDatabase();
    }

    @Override // o.DatabaseOpenHelper
    public final void close() {
        CipherOpenHelper helper = this.state;
        synchronized (helper) {
            // Closing is refused while the helper is still opening; otherwise an open database is
            // closed and the reference dropped so the helper no longer uses it.
            if (helper.initializing) {
                throw new IllegalStateException("Closed during initialization");
            } else if (helper.database != null && helper.database.mNativeHandle != 0L) {
                helper.database.close();
                helper.database = null;
            }
        }
    }
}
