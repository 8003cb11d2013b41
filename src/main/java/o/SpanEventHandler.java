/*
 * Callback that receives a SpanEvent together with an internal id.
 */
package o;

public interface SpanEventHandler {
    void onSpan(String internalId, SpanEvent event);
}
