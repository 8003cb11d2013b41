/*
 * Copies error details from a log map onto a span. A Throwable under error.object marks the span
 * errored and adds its message, class name and printed stack trace as tags. Otherwise a String
 * under message becomes the error.msg tag.
 */
package o;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

public final class ErrorDetailsLogger implements ErrorLogger {
    @Override
    public final void log(Map<String, ?> map, TraceSpan span) {
        // A missing or non-Throwable error.object falls through to the message check, and a map
        // with neither key leaves the span unchanged.
        if (map.get("error.object") instanceof Throwable) {
            Throwable throwable = (Throwable) map.get("error.object");
            SpanData spanData = span.data;
            spanData.errored = true;
            span.addTag("error.msg", throwable.getMessage());
            span.addTag("error.type", throwable.getClass().getName());
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            span.addTag("error.stack", stringWriter.toString());
        } else if (map.get("message") instanceof String) {
            span.addTag("error.msg", (String) map.get("message"));
        }
    }
}
