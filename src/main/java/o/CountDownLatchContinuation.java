/*
 * Adapts a CountDownLatch to a Task continuation: each time then() runs, it ignores the finished
 * task, passes the latch to LatchHelper.releaseLatch and returns that call's result.
 */
package o;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class CountDownLatchContinuation implements Continuation {
    private CountDownLatch latch;

    public CountDownLatchContinuation(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return LatchHelper.releaseLatch(this.latch);
    }
}
