/*
 * Immutable pair of an optional timestamp and time zone; EMPTY, with both null, is the only
 * instance this class creates.
 */
package o;

import java.util.TimeZone;

public final class ZonedTimestamp {
    public static final ZonedTimestamp EMPTY = new ZonedTimestamp(null, null);
    public final Long timestamp;
    public final TimeZone timeZone;

    private ZonedTimestamp(Long timestamp, TimeZone timeZone) {
        this.timestamp = timestamp;
        this.timeZone = timeZone;
    }
}
