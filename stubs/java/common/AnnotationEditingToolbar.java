/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.widget.LinearLayout;

/** The annotation-editing toolbar, shown while the editing mode's controller is bound. */
public class AnnotationEditingToolbar extends LinearLayout {
    public AnnotationEditingSource source;

    public AnnotationEditingToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFF37474F);
    }

    public void bind(AnnotationEditingSource source) {
        this.source = source;
    }

    public void unbind() {
        source = null;
    }
}
