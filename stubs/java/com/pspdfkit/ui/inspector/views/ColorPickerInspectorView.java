/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;

/** An inspector row that shows a colour (AudioAttributesCompatParcelizer) and opens a picker (read) through its controller. */
public class ColorPickerInspectorView extends FrameLayout {
    public o.ColorPickerController RemoteActionCompatParcelizer;
    public IconCompatParcelizer read;
    public int AudioAttributesCompatParcelizer;

    public ColorPickerInspectorView(Context context) {
        super(context);
    }

    /** The picker view shown for a colour row. */
    public interface IconCompatParcelizer extends o.ColorPickerHost {
        void setOnColorPickedListener(write listener);

        void bindController(o.InspectorController controller);

        void unbindController();

        View getView();

        boolean isViewStateRestorationEnabled();

        void onShown();

        void onHidden();

        int getSuggestedHeight();

        int getPropertyInspectorMinHeight();

        int getPropertyInspectorMaxHeight();

        void setState(Parcelable state);

        Parcelable AudioAttributesCompatParcelizer();
    }

    /** Told when a colour is picked. */
    public interface write {
        void onColorPicked(o.ColorPickerHost picker, int color);
    }
}
