/*
 * Declares a callback that saves state into a Bundle under a given message string.
 */
package o;

import android.os.Bundle;

public interface StateSaver {
    void saveState(String message, Bundle bundle);
}
