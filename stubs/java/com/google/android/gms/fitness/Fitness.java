/*
 * Stand-in for Google Fit (play-services-fitness, not served): a fitness service of the device. Only the members
 * o.GoogleFitStepManager calls. This machine records no fitness data: subscriptions succeed and history reads answer
 * no buckets and no data sets.
 */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Fitness {
    private Fitness() {
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient();
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
