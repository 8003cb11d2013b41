/*
 * Stand-in for Google Fit (play-services-fitness, not served): a fitness service of the device. Only the members
 * o.GoogleFitStepManager calls. This machine records no fitness data: subscriptions succeed and history reads answer
 * no buckets and no data sets.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class HistoryClient {
    public Task<DataReadResponse> readData(DataReadRequest request) {
        return Tasks.forResult(new DataReadResponse());
    }
}
