/*
 * Mutable pair of minimum and maximum times, with no checks.
 */
package o;

public final class TimeRange {
    public long minTime;
    public long maxTime;
}
