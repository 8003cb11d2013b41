package o;

/**
 * send returns nothing; its outcome arrives through Callback's onSuccess or onError.
 */
public interface SdkLogger {
    String getName();

    void send(String message, Callback callback);

    void debug(String message);

    boolean isEnabled();

    /** The session the logger records under. */
    String sessionId();

    interface Callback {
        void onSuccess();

        void onError();
    }
}
