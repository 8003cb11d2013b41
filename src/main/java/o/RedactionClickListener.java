/*
 * Forwards every click to the handler's callback through onRedactionsApplied. The callback is read
 * at click time, and nothing happens while it is null.
 */
package o;

import android.view.View;

public final class RedactionClickListener implements View.OnClickListener {
    private RedactionHandler handler;

    public RedactionClickListener(RedactionHandler redactionHandler) {
        this.handler = redactionHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RedactionHandler.RedactionCallback redactionCallback = this.handler.callback;
        if (redactionCallback != null) {
            redactionCallback.onRedactionsApplied();
        }
    }
}
