/*
 * Invokes a queued entry's request action, then completes that entry's completer with null once
 * the action returns.
 */
package core;

final class EntryRunnable implements Runnable
{

    @Override
    public final void run()
    {
        ActionQueue.Entry entry1 = entry;
        entry1.request.getAction();
        entry1.completer.trySetResult(null);
    }

    private final ActionQueue.Entry entry;

    EntryRunnable(ActionQueue.Entry entry1)
    {
        entry = entry1;
    }
}
