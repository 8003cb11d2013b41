/*
 * Registers with the measurement SDK when constructed. For event names found in its subscription
 * set, it sends the callback a bundle holding the mapped name under message type 2.
 */
package o;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class SubscribedEventListener implements AppMeasurementSdk.OnEventListener {
    private AnalyticsConnector.AnalyticsConnectorListener callback;
    private Set<String> subscribedEvents;

    public SubscribedEventListener(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.AnalyticsConnectorListener callback) {
        this.callback = callback;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
        // The set starts empty, so no event is forwarded until names are added to it.
        this.subscribedEvents = new HashSet();
    }

    @Override // com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // Only the event name decides; the origin, parameters and timestamp are ignored.
        if (this.subscribedEvents.contains(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("events", EventNameUtils.mapEventName(str2));
            this.callback.onMessageTriggered(2, bundle2);
        }
    }
}
