/* Stand-in for a renamed library internal that o/LiveStreamUpdater.kt's Dispatch runnable names: an entry whose
 * callback takes a message code and payload. Only the members that piece calls. */
package o;

public class CallbackDispatcher {
    public interface Callback {
        void onMessage(int code, Object payload);
    }

    public static class Entry {
        public final Callback callback;

        public Entry(Callback callback) {
            this.callback = callback;
        }
    }
}
