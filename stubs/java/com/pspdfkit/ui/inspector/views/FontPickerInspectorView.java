/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.FrameLayout;

/** An inspector row that picks a font. */
public class FontPickerInspectorView extends FrameLayout {
    private o.FontEntry font;

    public FontPickerInspectorView(Context context) {
        super(context);
    }

    /** Lays the row out again (animated or not). */
    public void write(boolean animate) {
        requestLayout();
    }

    /** Selects a font. */
    public void AudioAttributesCompatParcelizer(o.FontEntry font, boolean notify) {
        this.font = font;
        invalidate();
    }

    /** Told when a font is selected. */
    public interface IconCompatParcelizer {
        void onFontSelected(o.FontEntry font);
    }
}
