/*
 * Mapper that compiles the entry's SQL on the database it receives, binds the entry's arguments in
 * order, and hands the statement to the next mapper.
 */
package o;

public final class StatementBinder implements ValueMapper {
    public final QueryLog.Entry descriptor;
    public final ValueMapper next;

    @Override
    public final Object map(Object obj) {
        QueryLog.Entry entry = this.descriptor;
        ValueMapper mapper = this.next;
        String str = entry.sql;
        // The input must be a SqlDatabase; anything else fails the cast.
        SqlStatement statement = ((SqlDatabase) obj).compileStatement(str);
        int i = 0;
        while (i < entry.bindArgs.size()) {
            // Bind positions are 1-based, so argument 0 goes to index 1.
            int index = i + 1;
            Object arg = entry.bindArgs.get(i);
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof Long) {
                statement.bindLong(index, ((Long) arg).longValue());
            } else if (arg instanceof Double) {
                statement.bindDouble(index, ((Double) arg).doubleValue());
            } else if (arg instanceof String) {
                statement.bindString(index, (String) arg);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            }
            i = index;
        }
        return mapper.map(statement);
    }

    public StatementBinder(QueryLog.Entry entry, ValueMapper mapper) {
        this.descriptor = entry;
        this.next = mapper;
    }
}
