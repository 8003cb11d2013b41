/*
 * Registers itself with the measurement SDK when constructed and forwards qualifying events to the
 * connector callback as a bundle under message type 3.
 */
package o;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class LogEventListener implements AppMeasurementSdk.OnEventListener {
    private AnalyticsConnector.AnalyticsConnectorListener callback;

    public LogEventListener(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.AnalyticsConnectorListener callback) {
        this.callback = callback;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // Skips events with no origin, events from the crash origin, and names that EventNameUtils
        // does not allow.
        if (str != null && !str.equals("crash") && EventNameUtils.isLoggableEvent(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            this.callback.onMessageTriggered(3, bundle2);
        }
    }
}
