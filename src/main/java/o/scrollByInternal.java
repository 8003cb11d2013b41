/*
 * Wraps a FirebaseAnalytics instance in a Callable whose call passes it to the library's static
 * zza and returns zzk of that result.
 */
package o;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class scrollByInternal implements Callable {
    /**
     * Kept so the library call can run whenever call is invoked after construction.
     */
    private FirebaseAnalytics analytics;

    public scrollByInternal(FirebaseAnalytics firebaseAnalytics) {
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() throws Exception {
        return FirebaseAnalytics.zza(this.analytics).zzk();
    }
}
