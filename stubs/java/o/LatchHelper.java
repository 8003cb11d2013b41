/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.concurrent.CountDownLatch;

/** Releases a latch once a task is done (o.CountDownLatchContinuation). */
public final class LatchHelper {
    private LatchHelper() {
    }

    public static Object releaseLatch(CountDownLatch latch) {
        latch.countDown();
        return null;
    }
}
