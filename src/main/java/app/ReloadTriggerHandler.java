/*
 * Runs the subclass's reload action either at once or after a postponed update, and marks the
 * update done after each run.
 */
package app;

import android.content.Intent;
import o.ReloadIntentHandler;

public abstract class ReloadTriggerHandler extends ReloadIntentHandler {
    // Reloads right away unless the update has to be postponed
    @Override
    public void handleReloadIntent(Intent intent) {
        if (!shouldDelayUpdate()) {
            onReloadTriggered();
            markUpdateAsDone();
            return;
        }
        // onDelayFinished finishes this path later with the same two steps in the same order.
        issueUpdateDelay();
    }

    @Override
    public void onDelayFinished() {
        onReloadTriggered();
        markUpdateAsDone();
    }

    protected abstract void onReloadTriggered();
}
