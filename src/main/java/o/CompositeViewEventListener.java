/*
 * Passes each view's show or hide event on to every listener in the shared listeners collection,
 * in that collection's iteration order.
 */
package o;

import android.view.View;

import com.pspdfkit.internal.ve;

public final class CompositeViewEventListener implements ViewVisibilityListener {
    /**
     * Public, so callers register and remove listeners here directly; an empty collection makes
     * both callbacks do nothing.
     */
    public final ve<ViewVisibilityListener> listeners = new ve();

    @Override
    public final void onHide(View view) {
        for (ViewVisibilityListener onHide : this.listeners) {
            onHide.onHide(view);
        }
    }

    @Override
    public final void onShow(View view) {
        for (ViewVisibilityListener onShow : this.listeners) {
            onShow.onShow(view);
        }
    }
}
