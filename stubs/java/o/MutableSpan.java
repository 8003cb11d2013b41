/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package o;

/** The members of a span that can still be changed once it was made. */
public interface MutableSpan {
    MutableSpan setError(boolean errored);

    MutableSpan setResourceName(String resourceName);
}
