/*
 * Click listener that passes its target to the shared TapHandler.callbacks on every click,
 * ignoring the clicked view.
 */
package o;

import android.view.View;

public final class SingleTapClickListener implements View.OnClickListener {
    private TapHandler target;

    public SingleTapClickListener(TapHandler tapHandler) {
        this.target = tapHandler;
    }

    @Override
    public final void onClick(View view) {
        TapHandler.callbacks.handleTap(this.target);
    }
}
