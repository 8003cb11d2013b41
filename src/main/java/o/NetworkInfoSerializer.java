/*
 * Reacts to each global layout pass of a view tree by calling write(false) on the font picker
 * inspector view it holds.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class NetworkInfoSerializer implements ViewTreeObserver.OnGlobalLayoutListener {
    private FontPickerInspectorView inspectorView;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // This runs on every layout pass for as long as the listener stays registered, so
        // write(false) may be called many times.
        this.inspectorView.write(false);
    }

    public NetworkInfoSerializer(FontPickerInspectorView fontPickerInspectorView) {
        this.inspectorView = fontPickerInspectorView;
    }
}
