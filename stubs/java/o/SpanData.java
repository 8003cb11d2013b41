/* Stand-in for the monitoring SDK's tracer (com.datadog.opentracing, Datadog Android SDK v1, not served): the span model that
 * o/TraceSpan.java (the tracer's span) and o/ErrorDetailsLogger.java use, with only what they call. Nothing is sent. */
package o;

import com.datadog.opentracing.PendingTrace;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

/** A span's data: its trace, ids, names, error flag, string and other tags, and metrics. */
public class SpanData implements TracingContext {
    public static final Map<String, Number> EMPTY_METRICS = Collections.emptyMap();

    public final PendingTrace trace;
    public final BigInteger traceId;
    public final BigInteger spanId;
    public final BigInteger parentId;
    public volatile String name;
    public volatile String operationName;
    public volatile String resourceName;
    public volatile Boolean errored = false;
    public final Map<String, String> stringTags = new ConcurrentHashMap<>();
    public final AtomicReference<Map<String, Number>> metrics = new AtomicReference<>();
    private final Map<String, Object> objectTags = new ConcurrentHashMap<>();

    public SpanData(PendingTrace trace, BigInteger spanId, BigInteger parentId, String operationName) {
        this.trace = trace;
        this.traceId = trace.MediaBrowserCompat$ItemReceiver;
        this.spanId = spanId;
        this.parentId = parentId;
        this.operationName = operationName;
        this.name = operationName;
    }

    /** A string tag; a null value removes the tag. */
    public void setTag(String key, String value) {
        if (value == null) {
            stringTags.remove(key);
        } else {
            stringTags.put(key, value);
        }
    }

    public void setObjectTag(String key, Object value) {
        if (value == null) {
            objectTags.remove(key);
        } else {
            objectTags.put(key, value);
        }
    }

    public Map<String, Object> getObjectTags() {
        return objectTags;
    }

    public void setMetric(String key, Number value) {
        metrics.compareAndSet(null, new ConcurrentHashMap<>());
        metrics.get().put(key, value);
    }

    @Override
    public String toString() {
        Map<String, Object> tags = new HashMap<>(objectTags);
        tags.putAll(stringTags);
        return "SpanData [ t_id=" + traceId + ", s_id=" + spanId + ", p_id=" + parentId + "] trace=" + operationName
                + "/" + resourceName + " tags=" + tags + ", errored=" + errored;
    }
}
