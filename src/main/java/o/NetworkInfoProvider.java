/*
 * Forwards a font chosen in a font picker to the inspector view it wraps. It passes that font with
 * a true flag to the view's AudioAttributesCompatParcelizer method.
 */
package o;

import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

public final class NetworkInfoProvider implements FontPickerInspectorView.IconCompatParcelizer {
    private FontPickerInspectorView inspectorView;

    @Override // com.pspdfkit.ui.inspector.views.FontPickerInspectorView.IconCompatParcelizer
    public final void onFontSelected(FontEntry font) {
        // The second argument is always true here, so every selection made through this listener
        // takes the same path in the view.
        this.inspectorView.AudioAttributesCompatParcelizer(font, true);
    }

    public NetworkInfoProvider(FontPickerInspectorView fontPickerInspectorView) {
        this.inspectorView = fontPickerInspectorView;
    }
}
