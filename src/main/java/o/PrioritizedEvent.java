package o;

/**
 * An event payload with a delivery priority.
 */
public abstract class PrioritizedEvent<T> {

    /**
     * Creates an event with DEFAULT priority.
     *
     * @param payload to send
     * @param <T>     payload type
     * @return event
     */
    public static <T> PrioritizedEvent<T> ofDefault(T payload) {
        // Both factories pass null as the first argument. Only the payload and the priority are
        // set.
        return new PrioritizedEventImpl<>(null, payload, com.google.android.datatransport.Priority.DEFAULT);
    }

    /**
     * Creates an event with VERY_LOW priority.
     *
     * @param payload to send
     * @param <T>     payload type
     * @return event
     */
    public static <T> PrioritizedEvent<T> ofVeryLow(T payload) {
        return new PrioritizedEventImpl<>(null, payload, com.google.android.datatransport.Priority.VERY_LOW);
    }

    public abstract T getPayload();

    public abstract com.google.android.datatransport.Priority getPriority();

    public abstract Integer getCode();
}
