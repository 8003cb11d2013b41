/*
 * Lazily creates a single DefaultMonitor and returns that same instance on every call. Locking on
 * the class keeps concurrent first calls from building two instances.
 */
package o;

public class MonitorProvider {
    private static Monitor monitor;

    private MonitorProvider() {
    }

    public static Monitor getInstance(EventStorage eventStorage) {
        Monitor result;
        synchronized (MonitorProvider.class) {
            // Only the first call's eventStorage is used; later arguments are ignored.
            if (monitor == null) {
                monitor = new DefaultMonitor(eventStorage);
            }
            result = monitor;
        }
        return result;
    }
}
