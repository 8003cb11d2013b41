package o;

import android.content.Intent;

/** Handles an intent once o.IntentCompleteListener's task completes. */
public interface IntentHandler {
    void handle(Intent intent);
}
