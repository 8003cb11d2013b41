/*
 * Contract for a closeable SQLite-style database that covers cursor queries, raw SQL execution,
 * compiled statements, transaction control, and metadata such as path, version and attached
 * databases.
 */
package internal;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

public interface SqlDatabase extends Closeable {
    Cursor query(SupportSQLiteQuery query);

    List<Pair<String, String>> getAttachedDatabases();

    void setVersion(int version);

    void beginTransaction();

    boolean isOpen();

    boolean inTransaction();

    void beginTransactionNonExclusive();

    void execSQL(String sql) throws SQLException;

    void execSQL(String sql, Object[] bindArgs) throws SQLException;

    boolean isWriteAheadLoggingEnabled();

    Cursor query(String sql);

    String getPath();

    /**
     * Works like the single-argument query, but also takes a cancellation signal that can stop the
     * query.
     */
    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    void endTransaction();

    SupportSQLiteStatement compileStatement(String sql);

    void setTransactionSuccessful();
}
