/* Stand-in for a missing sibling of the bundled unidentified library piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Runs one task of a {@link SerialExecutor}, then lets it start the next queued one. */
final class TaskRunnable implements Runnable {
    private final SerialExecutor owner;
    private final Runnable runnable;

    TaskRunnable(SerialExecutor owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        SerialExecutor.getActiveTask(owner).set(runnable);
        try {
            runnable.run();
        } finally {
            SerialExecutor.getActiveTask(owner).set(null);
            SerialExecutor.scheduleNextOf(owner);
        }
    }
}
