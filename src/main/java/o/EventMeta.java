/*
 * Runnable that hides the handler's view as INVISIBLE, so it still keeps its layout space.
 */
package o;

import android.view.View;

public final class EventMeta implements Runnable {
    private EncryptedFileHandler handler;

    @Override
    public final void run() {
        handler.view.setVisibility(View.INVISIBLE);
    }

    public EventMeta(EncryptedFileHandler handler) {
        this.handler = handler;
    }
}
