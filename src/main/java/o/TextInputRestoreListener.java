/*
 * Global layout callback that writes a saved state's value into a text input inspector view,
 * passing true.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class TextInputRestoreListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private TextInputInspectorView inspectorView;
    private TextInputInspectorView.SavedState savedState;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // Nothing here unregisters it, so it writes again on every layout pass while registered.
        this.inspectorView.write(this.savedState.IconCompatParcelizer, true);
    }

    public TextInputRestoreListener(TextInputInspectorView textInputInspectorView, TextInputInspectorView.SavedState savedState) {
        this.inspectorView = textInputInspectorView;
        this.savedState = savedState;
    }
}
