/*
 * Contract for writing a log map's entries onto the given span.
 */
package o;

import java.util.Map;

public interface ErrorLogger {
    void log(Map<String, ?> map, TraceSpan span);
}
