package o;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * A helper class to manage database creation and version management.
 *
 * <p>You create a subclass implementing {@link #onCreate}, {@link #onUpgrade}
 * and optionally {@link #onOpen}, and this class takes care of opening the database
 * if it exists, creating it if it does not, and upgrading it as necessary.
 * Transactions are used to make sure the database is always in a sensible state.
 *
 * <p class="note"><strong>Note:</strong> this class assumes
 * monotonically increasing version numbers for upgrades.</p>
 */
public abstract class MixedViewTrackingStrategy {

    private final Context context;
    final String name;

    private final SQLiteDatabase.IconCompatParcelizer cursorFactory;
    private final int version;
    private final FragmentViewTrackingStrategy$androidXLifecycleCallbacks$2$1 hook;
    private final initViewTreeOwners.ErrorHandler errorHandler;
    SQLiteDatabase writableDatabase = null;
    boolean isInitializing = false;
    boolean foreignKeysWereEnabled;

    /**
     * When set, the foreign key state of each newly opened database is recorded.
     */
    boolean checkForeignKeys = false;

    private MixedViewTrackingStrategy(
        Context context,
        String name,
        SQLiteDatabase.IconCompatParcelizer factory,
        int version,
        initViewTreeOwners.ErrorHandler errorHandler,
        FragmentViewTrackingStrategy$androidXLifecycleCallbacks$2$1 databaseHook) {
        // Zero is reserved as the stored version of a database that has never been set up, which
        // routes to onCreate, so a helper version must be at least 1.
        if (version <= 0) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }

        this.context = context;
        this.name = name;
        this.cursorFactory = factory;
        this.version = version;
        this.errorHandler = errorHandler;
        this.hook = databaseHook;
    }

    /**
     * Create a helper object to create, open, and/or manage a database.
     * This method always returns very quickly.  The database is not actually
     * created or opened until {@link #getWritableDatabase} is called.
     *
     * @param context to use to open or create the database
     * @param name    of the database file, or null for an in-memory database
     * @param factory to use for creating cursor objects, or null for the default
     * @param version number of the database (starting at 1)
     */
    public MixedViewTrackingStrategy(Context context,
                                     String name,
                                     SQLiteDatabase.IconCompatParcelizer factory,
                                     int version,
                                     initViewTreeOwners.ErrorHandler errorHandler) {
        // Delegates with a default hook instance; only the private constructor lets a caller
        // choose the hook.
        this(context, name, factory, version, errorHandler, new getSupportFragmentComponentPredicate$dd_sdk_android_release());
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * The first time this is called, the database will be opened and
     * {@link #onCreate}, {@link #onUpgrade}, {@link #onDowngrade} and/or {@link #onOpen} will be
     * called.
     *
     * <p>Once opened successfully, the database is cached, so you can
     * call this method every time you need to write to the database.
     *
     * <p>Errors such as bad permissions or a full disk may cause this method
     * to fail, but future attempts may succeed if the problem is fixed.</p>
     *
     * @return a read/write database object
     * @throws SQLiteException if the database cannot be opened
     */
    public final SQLiteDatabase getWritableDatabase(byte[] password) {
        // The whole open sequence runs under the instance lock, so concurrent callers wait and
        // then receive the cached database.
        synchronized (this) {
            // The cached instance is reused only while its native handle is nonzero and bit 1 of
            // its write field is clear; otherwise a fresh open is attempted.
            if (writableDatabase != null && writableDatabase.mNativeHandle != 0L && (writableDatabase.write & 1) != 1) {
                return writableDatabase;
            }
            // Java locks are reentrant, so only this flag stops onCreate, onUpgrade or onOpen from
            // calling back in and starting a nested open.
            if (isInitializing) {
                throw new IllegalStateException("getWritableDatabase called recursively");
            }

            // If we have a read-only database open, someone could be using it
            // (though they shouldn't), which would cause a lock to be held on
            // the file, and our attempts to open the database read-write would
            // fail waiting for the file lock. To prevent that, we acquire the
            // lock on the read-only database, which shuts out other users.
            if (writableDatabase != null) writableDatabase.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();

            boolean success = false;
            SQLiteDatabase db = null;
            try {
                // Cleared again in the finally block, so a failed open does not block later
                // attempts.
                isInitializing = true;
                // A null name opens without a file path, and the password is not passed on this
                // branch.
                if (name == null) {
                    db = SQLiteDatabase.write(null, "");
                } else {
                    String path = context.getDatabasePath(name).getPath();
                    File dbFile = new File(path);
                    // The parent directory is created first so opening a new file does not fail on
                    // a missing directory.
                    if (!dbFile.exists()) {
                        // Make sure the parent directory exists
                        dbFile.getParentFile().mkdirs();
                    }
                    db = SQLiteDatabase.read(path, password, cursorFactory, errorHandler, hook);
                }
                // Recorded right after opening, before any schema callback can change it.
                if (checkForeignKeys) {
                    foreignKeysWereEnabled = db.MediaDescriptionCompat();
                }
                int version = db.RatingCompat();

                // A stored 0 calls onCreate, a higher stored version calls onDowngrade, and a
                // lower one calls onUpgrade; for example, stored 2 with helper version 3 calls
                // onUpgrade(db, 2, 3).
                if (version != this.version) {
                    // Started before the callbacks; the call in the finally block always runs,
                    // even when a callback throws.
                    db.RemoteActionCompatParcelizer(null, SQLiteDatabase.SQLiteDatabaseTransactionType.Exclusive);
                    try {
                        if (version == 0) {
                            onCreate(db);
                        } else {
                            if (version > this.version) {
                                onDowngrade(db, version, this.version);
                            } else {
                                onUpgrade(db, version, this.version);
                            }
                        }
                        // The new version is written in the same transaction after the callback,
                        // so a failed callback leaves the old version stored and the next open
                        // retries.
                        db.IconCompatParcelizer("PRAGMA user_version = " + this.version);
                        db.AudioAttributesImplApi21Parcelizer();
                    } finally {
                        db.write();
                    }
                }

                // Runs on every successful open, after any schema change; if it throws, success
                // stays false and the new database is closed.
                onOpen(db);
                success = true;
                return db;
            } finally {
                isInitializing = false;
                if (success) {
                    // Exceptions from closing the previous instance are swallowed so the new
                    // database still gets cached.
                    if (writableDatabase != null) {
                        try {
                            writableDatabase.close();
                        } catch (Exception ignored) {
                        }
                        writableDatabase.ParcelableVolumeInfo();
                    }
                    writableDatabase = db;
                } else {
                    // On failure the previous instance stays cached and gets the same follow-up
                    // call as on success, pairing with the call made before opening.
                    if (writableDatabase != null) writableDatabase.ParcelableVolumeInfo();
                    if (db != null) db.close();
                }
            }
        }
    }

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     * <p>
     * This method executes within a transaction.  If an exception is thrown, all changes
     * will automatically be rolled back.
     * </p>
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Called when the database needs to be downgraded. This is strictly similar to
     * {@link #onUpgrade} method, but is called whenever current version is newer than requested one.
     * However, this method is not abstract, so it is not mandatory for a customer to
     * implement it. If not overridden, default implementation will reject downgrade and
     * throws SQLiteException
     *
     * <p>
     * This method executes within a transaction.  If an exception is thrown, all changes
     * will automatically be rolled back.
     * </p>
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The exception leaves getWritableDatabase only after the finally blocks have run and the
        // new database has been closed.
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     * @param db The database.
     */
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Called when the database has been opened.
     * <p>
     * This method is called after the database schema has been created, upgraded
     * or downgraded as necessary.
     * </p>
     *
     * @param db The database.
     */
    public void onOpen(SQLiteDatabase db) {
    }
}
