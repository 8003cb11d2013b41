/*
 * Click listener for a ColorPickerInspectorView that asks the view's controller to show a picker.
 * It passes the view from read.getView(), the view's AudioAttributesCompatParcelizer value and
 * true.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerClickListener implements View.OnClickListener {
    private ColorPickerInspectorView inspectorView;

    public ColorPickerClickListener(ColorPickerInspectorView colorpickerinspectorview) {
        inspectorView = colorpickerinspectorview;
    }

    @Override
    public final void onClick(View view) {
        ColorPickerInspectorView colorpickerinspectorview = inspectorView;
        ColorPickerController controller = colorpickerinspectorview.RemoteActionCompatParcelizer;
        // With no controller set on the inspector view, a click does nothing.
        if (controller != null) {
            controller.showColorPicker(colorpickerinspectorview.read.getView(), colorpickerinspectorview.AudioAttributesCompatParcelizer, true);
        }
    }
}
