/*
 * Click listener that toggles a text input inspector view. It calls write with a flag that depends
 * on whether the view's IconCompatParcelizer child is currently shown.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.TextInputInspectorView;

public final class NoOpDataWriter implements View.OnClickListener {
    private TextInputInspectorView inspectorView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextInputInspectorView textInputInspectorView = this.inspectorView;
        // A visibility of 0 means View.VISIBLE. So the flag is false while the child is visible
        // and true while it is hidden or gone.
        textInputInspectorView.write(textInputInspectorView.IconCompatParcelizer.getVisibility() != 0, false);
    }

    public NoOpDataWriter(TextInputInspectorView textInputInspectorView) {
        this.inspectorView = textInputInspectorView;
    }
}
