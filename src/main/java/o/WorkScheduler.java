package o;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public abstract class WorkScheduler {

    public static WorkScheduler getInstance(Context context) {
        return WorkSchedulerImpl.getInstance(context);
    }

    public abstract WorkOperation enqueueUniqueWork(
            String uniqueWorkName,
            androidx.work.ExistingWorkPolicy existingWorkPolicy,
            List<OneTimeWorkItem> work);

    public abstract WorkOperation enqueue(List<? extends WorkItem> work);

    public abstract WorkOperation cancelUniqueWork(String uniqueWorkName);

    /**
     * Wraps the single item in an immutable one-element list and delegates to the list overload.
     */
    public final WorkOperation enqueueUniqueWork(
            String uniqueWorkName,
            androidx.work.ExistingWorkPolicy existingWorkPolicy,
            OneTimeWorkItem work) {
        return enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, Collections.singletonList(work));
    }
}
