/* Stand-in for a missing sibling of the bundled Google datatransport piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the producer type of the transport's SQLite store (the served SQLiteEventStore keeps its own private). */
public final class SQLiteStore {
    private SQLiteStore() {
    }

    /** Produces a value. */
    public interface Producer {
        Object produce();
    }
}
