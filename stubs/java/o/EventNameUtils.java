/* Stand-in for a missing sibling of the bundled Firebase analytics connector piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Event-name checks of the analytics listeners (o.LogEventListener, o.SubscribedEventListener). */
public final class EventNameUtils {
    private EventNameUtils() {
    }

    /** A named event is handed on; an unnamed one is not. */
    public static boolean isLoggableEvent(String name) {
        return name != null && !name.isEmpty();
    }

    /** The name an event is reported under: its own. */
    public static String mapEventName(String name) {
        return name;
    }
}
