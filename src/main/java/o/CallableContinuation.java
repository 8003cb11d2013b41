/*
 * Adapts a Callable to a Task continuation: it ignores the previous task and returns what the
 * Callable returns, and any exception it throws fails the new task.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

final class CallableContinuation implements Continuation {
    private Callable callable;

    CallableContinuation(Callable callable) {
        this.callable = callable;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) throws Exception {
        return this.callable.call();
    }
}
