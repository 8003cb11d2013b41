/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The panel the annotation inspectors show in; hidden until an inspector is bound. */
public class InspectorHost extends FrameLayout {
    public InspectorHost(Context context) {
        super(context);
        setVisibility(View.GONE);
    }
}
