/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package core;

import java.util.concurrent.atomic.AtomicInteger;

/** The shared counter of a sender: SendRunnable takes the next sequence id, then asks the sender to write. */
public final class CounterState {
    /** Writes what is pending. */
    public interface Sender {
        void write();
    }

    public final AtomicInteger counter;
    public final Sender sender;
    public int sequenceId;

    public CounterState(AtomicInteger counter, Sender sender) {
        this.counter = counter;
        this.sender = sender;
    }
}
