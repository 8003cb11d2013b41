/*
 * Continuation that ignores the previous task, whatever its outcome, and completes with null, so a
 * chain of tasks can move past a failure.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

final class SettleContinuation implements Continuation {
    SettleContinuation() {
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        return null;
    }
}
