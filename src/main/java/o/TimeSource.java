/*
 * Supplies the current time, both as nanoseconds and as milliseconds.
 */
package o;

public interface TimeSource {
    long getNanoTime();

    long getTimeMillis();
}
