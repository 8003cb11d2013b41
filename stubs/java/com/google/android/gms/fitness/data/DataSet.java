/*
 * Stand-in for Google Fit (play-services-fitness, not served): a fitness service of the device. Only the members
 * o.GoogleFitStepManager calls. This machine records no fitness data: subscriptions succeed and history reads answer
 * no buckets and no data sets.
 */
package com.google.android.gms.fitness.data;

import java.util.List;

public final class DataSet {
    private final List<DataPoint> dataPoints;

    public DataSet(List<DataPoint> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }
}
