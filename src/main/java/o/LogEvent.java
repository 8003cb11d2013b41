/*
 * Abstract value for one logged event: a nullable integer code, a tag, raw payload bytes,
 * wall-clock and uptime times in milliseconds, a timezone offset and network connection info. The
 * nested Builder sets each field and returns itself for chaining, and build produces the event.
 */
package o;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class LogEvent {
    public abstract Integer code();

    public abstract long eventTimeMs();

    public abstract long eventUptimeMs();

    public abstract NetworkConnectionInfo networkInfo();

    public abstract byte[] payload();

    public abstract String tag();

    public abstract long timezoneOffset();

    public abstract static class Builder {
        public abstract Builder setEventTimeMs(long eventTimeMs);

        public abstract Builder setEventUptimeMs(long eventUptimeMs);

        public abstract Builder setPayload(byte[] payload);

        public abstract Builder setNetworkInfo(NetworkConnectionInfo networkInfo);

        public abstract LogEvent build();

        public abstract Builder setTimezoneOffset(long timezoneOffset);

        public abstract Builder setCode(Integer code);

        public abstract Builder setTag(String tag);
    }
}
