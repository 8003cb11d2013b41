/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package o;

import java.util.concurrent.atomic.AtomicReference;

/** Sets a trace's shared reference (its root span) only while it still holds the expected value. */
public final class ReferenceUpdater {
    private ReferenceUpdater() {
    }

    public static <T> boolean compareAndSet(AtomicReference<T> reference, T expected, T update) {
        return reference.compareAndSet(expected, update);
    }
}
