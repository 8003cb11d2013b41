/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

import android.content.Context;
import android.view.View;

/** A view shown in the property inspector. */
public class InspectorChildView extends View {
    public InspectorChildView(Context context) {
        super(context);
    }
}
