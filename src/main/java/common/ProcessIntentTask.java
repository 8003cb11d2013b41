/*
 * Runnable that hands one Intent to an IntentProcessor and then completes a Play Services task, so
 * waiting code learns the work has finished.
 */
package common;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

final class ProcessIntentTask implements Runnable {
    private final IntentProcessor listener;
    private final Intent intent;
    private final TaskCompletionSource taskSource;

    @Override // java.lang.Runnable
    public final void run() {
        IntentProcessor processor = this.listener;
        Intent currentIntent = this.intent;
        TaskCompletionSource taskCompletionSource = this.taskSource;
        try {
            processor.process(currentIntent);
        } finally {
            // Runs in finally, so the task completes with a null result even if process throws;
            // that exception still leaves run.
            taskCompletionSource.setResult(null);
        }
    }

    ProcessIntentTask(IntentProcessor processor, Intent intent, TaskCompletionSource taskCompletionSource) {
        this.listener = processor;
        this.intent = intent;
        this.taskSource = taskCompletionSource;
    }
}
