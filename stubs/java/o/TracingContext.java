/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package o;

/** What a span hands on as its context (its data: trace, ids, tags). */
public interface TracingContext {
}
