/* Stand-in for a renamed work-runtime internal (the scheduler behind o/WorkScheduler.java): it hands each call on to the
 * served WorkManager, which does the work. Only the members o.WorkScheduler declares. */
package o;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.List;

/** Schedules work through WorkManager. */
public final class WorkSchedulerImpl extends WorkScheduler {
    private final WorkManager workManager;

    private WorkSchedulerImpl(WorkManager workManager) {
        this.workManager = workManager;
    }

    public static WorkScheduler getInstance(Context context) {
        return new WorkSchedulerImpl(WorkManager.getInstance(context));
    }

    @Override
    public Operation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy existingWorkPolicy, List<OneTimeWorkRequest> work) {
        return workManager.enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work);
    }

    @Override
    public Operation enqueue(List<? extends WorkRequest> work) {
        return workManager.enqueue(work);
    }

    @Override
    public Operation cancelUniqueWork(String uniqueWorkName) {
        return workManager.cancelUniqueWork(uniqueWorkName);
    }
}
