/*
 * Adapts an SQLiteStatement to SqlStatement. It hands the statement to the Program base and keeps
 * its own reference to run update, delete and insert calls directly.
 */
package o;

import android.database.sqlite.SQLiteStatement;

final class StatementWrapper extends FrameworkSqlite.Program implements SqlStatement {
    private final SQLiteStatement statement;

    StatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        return this.statement.executeInsert();
    }
}
