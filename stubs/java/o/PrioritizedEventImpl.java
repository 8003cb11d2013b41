/* Stand-in for a missing sibling of the bundled Google datatransport piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import com.google.android.datatransport.Priority;

/** The plain {@link PrioritizedEvent}: a code, the payload and its priority. */
final class PrioritizedEventImpl<T> extends PrioritizedEvent<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    PrioritizedEventImpl(Integer code, T payload, Priority priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public Integer getCode() {
        return code;
    }
}
