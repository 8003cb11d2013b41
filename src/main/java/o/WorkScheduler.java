/*
 * Abstract entry point for scheduling background work, obtained through getInstance, which
 * delegates to WorkSchedulerImpl; subclasses implement list-based enqueueing and cancellation of
 * unique work.
 */
package o;

import android.content.Context;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkRequest;

import java.util.Collections;
import java.util.List;

public abstract class WorkScheduler {

    public static WorkScheduler getInstance(Context context) {
        return WorkSchedulerImpl.getInstance(context);
    }

    public abstract Operation enqueueUniqueWork(
            String uniqueWorkName,
            androidx.work.ExistingWorkPolicy existingWorkPolicy,
            List<OneTimeWorkRequest> work);

    public abstract Operation enqueue(List<? extends WorkRequest> work);

    public abstract Operation cancelUniqueWork(String uniqueWorkName);

    /**
     * Wraps a single request in an immutable one-element list and forwards it to the abstract list
     * version, so subclasses only ever handle lists.
     */
    public final Operation enqueueUniqueWork(
            String uniqueWorkName,
            androidx.work.ExistingWorkPolicy existingWorkPolicy,
            OneTimeWorkRequest work) {
        return enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, Collections.singletonList(work));
    }
}
