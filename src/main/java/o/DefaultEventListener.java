/*
 * An AnalyticsEventLogger that discards each event: logEvent only fetches the Crashlytics Logger
 * and uses neither the name nor the bundle.
 */
package o;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;

import android.os.Bundle;

public final class DefaultEventListener implements AnalyticsEventLogger {
    @Override
    public final void logEvent(String name, Bundle bundle) {
        Logger.getLogger();
    }
}
