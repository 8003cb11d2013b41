/*
 * An abstract value type for a log upload request, holding client info, a boxed event code, two
 * millisecond timestamps, the list of log events, a log source name and a QoS tier. It is paired
 * with an abstract builder that produces the request.
 */
package app;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class TransportRequest {

    /**
     * Each setter returns the Builder so that calls can be chained before build.
     */
    public static abstract class Builder {
        public abstract TransportRequest build();

        public abstract Builder setClientInfo(ClientInfo clientInfo);

        public abstract Builder setEventCode(Integer eventCode);

        public abstract Builder setEventTimeMs(long eventTimeMs);

        public abstract Builder setEventUptimeMs(long eventUptimeMs);

        public abstract Builder setLogEvents(List<LogEvent> logEvents);

        public abstract Builder setLogSource(String logSource);

        public abstract Builder setQosTier(QosTier qosTier);
    }

    public abstract ClientInfo getClientInfo();

    public abstract Integer getEventCode();

    public abstract long getEventTimeMs();

    public abstract long getEventUptimeMs();

    public abstract List<LogEvent> getLogEvents();

    public abstract String getLogSource();

    public abstract QosTier getQosTier();
}
