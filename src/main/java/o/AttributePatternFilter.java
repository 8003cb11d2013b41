package o;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@Deprecated
public abstract class AttributePatternFilter implements SpanFilter {
    private Map<String, Pattern> patterns = new HashMap();

    // Rejects the span when any attribute matches the pattern registered for its key.
    @Override // o.SpanFilter
    public final boolean accept(TraceSpan traceSpan) {
        for (Map.Entry<String, Pattern> entry : this.patterns.entrySet()) {
            Object obj = traceSpan.attributes.asMap().get(entry.getKey());
            // Absent attributes never reject; the value's string form must match the whole
            // pattern, not just part of it.
            if (obj != null && entry.getValue().matcher(String.valueOf(obj)).matches()) {
                return false;
            }
        }
        // With no patterns registered, every span is accepted.
        return true;
    }
}
