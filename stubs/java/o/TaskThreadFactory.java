/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import java.util.concurrent.ThreadFactory;

/** Makes the one background thread of o.SharedThreadPool: a daemon thread. */
public final class TaskThreadFactory implements ThreadFactory {
    public static final TaskThreadFactory instance = new TaskThreadFactory();

    private TaskThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "shared-thread-pool");
        thread.setDaemon(true);
        return thread;
    }
}
