/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.view.View;

/** Shows a colour picker anchored on a view. */
public interface ColorPickerController {
    void showColorPicker(View anchor, int color, boolean animate);
}
