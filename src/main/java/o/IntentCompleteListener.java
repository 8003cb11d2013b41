/*
 * Defers an intent until a Play services Task finishes.
 */
package o;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Passes the intent to the handler once the task completes. */
final class IntentCompleteListener implements OnCompleteListener {

    private final IntentHandler handler;
    private final Intent intent;

    IntentCompleteListener(IntentHandler handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void onComplete(Task task) {
        // The listener fires on success, failure or cancellation alike, and the task's result is
        // ignored; only the intent captured at construction is handed over.
        handler.handle(intent);
    }
}
