/*
 * Runnable that calls onDisplayFormEditingBar on each listener in the notifier's listeners
 * collection and passes the notifier itself to every call.
 */
package o;

public final class NotifyRunnable implements Runnable {
    private Notifier notifier;

    public NotifyRunnable(Notifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        Notifier notifier = this.notifier;
        for (Notifier.FormEditingBarListener displayFormEditingBar : notifier.listeners) {
            displayFormEditingBar.onDisplayFormEditingBar(notifier);
        }
    }
}
