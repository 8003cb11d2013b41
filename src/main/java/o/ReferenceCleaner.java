/*
 * Runnable that blocks on a reference queue and calls clean on each CleanableReference it takes
 * off, looping while the shared set still has entries.
 */
package o;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class ReferenceCleaner implements Runnable {
    private ReferenceQueue referenceQueue;
    private Set references;

    public ReferenceCleaner(ReferenceQueue referenceQueue, Set set) {
        super();
        this.referenceQueue = referenceQueue;
        this.references = set;
    }

    @Override
    public final void run() {
        ReferenceQueue referenceQueue = this.referenceQueue;
        Set set = this.references;
        // Emptiness is tested only between dequeues, because remove() blocks until a reference is
        // enqueued.
        while(!set.isEmpty()) {
            // An interrupt is swallowed and the loop continues, so interrupting the thread does
            // not end run.
            try {
                ((CleanableReference)referenceQueue.remove()).clean();
            }
            catch(InterruptedException e) {
            }
        }
    }
}
