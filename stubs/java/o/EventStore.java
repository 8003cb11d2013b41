/* Stand-in for a missing sibling of the bundled Google datatransport piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the operation type of the transport's event store (the served SQLiteEventStore keeps its own private). */
public final class EventStore {
    private EventStore() {
    }

    /** A step applied to a value. */
    public interface Operation {
        Object apply(Object value);
    }
}
