/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain frame view. */
public class BaseView extends FrameLayout {
    public BaseView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
