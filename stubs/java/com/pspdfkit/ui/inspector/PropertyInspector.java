/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

/** The property inspector: a list of inspector views (IconCompatParcelizer) with item decorations (write). */
public class PropertyInspector extends FrameLayout {
    public final List<write> write = new ArrayList<>();
    public final LinearLayout IconCompatParcelizer;

    public PropertyInspector(Context context) {
        super(context);
        IconCompatParcelizer = new LinearLayout(context);
        IconCompatParcelizer.setOrientation(LinearLayout.VERTICAL);
        addView(IconCompatParcelizer);
    }

    /** An item decoration: offsets and drawing around the inspector's views. */
    public interface write {
        void getItemOffsets(Rect outRect, o.InspectorItemView view, PropertyInspector inspector);

        void onDraw(Canvas canvas, PropertyInspector inspector);

        void onDrawOver(Canvas canvas, PropertyInspector inspector);
    }
}
