/*
 * Groups the Listener type, which reports either success or an IOException.
 */
package o;

import java.io.IOException;

public interface NetworkCallbacks {
    public interface Listener {
        void onError(IOException iOException);

        void onSuccess();
    }
}
