/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package o;

import java.util.Map;

/** A span of a trace: tags, metrics, log entries, finishing. */
public interface BaseSpan {
    BaseSpan setTag(String key, String value);

    BaseSpan setMetric(String key, Number value);

    BaseSpan log(Map map);

    TracingContext context();

    void finish();

    void discard();
}
