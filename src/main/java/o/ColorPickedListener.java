/*
 * Bridges the picker's a.a_2 callback to a ColorPickerInspectorView.write listener. Each picked
 * color int is forwarded with the stored host, and the picker argument is not used.
 */
package o;

import com.pspdfkit.internal.views.picker.a;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickedListener implements a.a_2 {
    private ColorPickerHost host;
    private ColorPickerInspectorView.write listener;

    @Override
    public final void a(a picker, int i) {
        ColorPickerHost colorPickerHost = host;
        listener.onColorPicked(colorPickerHost, i);
    }

    public ColorPickedListener(ColorPickerHost colorPickerHost, ColorPickerInspectorView.write write1) {
        host = colorPickerHost;
        listener = write1;
    }
}
