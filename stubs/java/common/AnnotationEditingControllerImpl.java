/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;

/** The annotation editing inspector in its host view: the host shows while a controller is bound. */
public class AnnotationEditingControllerImpl implements AnnotationEditingController {
    private final InspectorHost host;
    public AnnotationEditingSource source;

    public AnnotationEditingControllerImpl(Context context, InspectorHost host) {
        this.host = host;
    }

    @Override
    public void bind(AnnotationEditingSource source) {
        this.source = source;
        host.setVisibility(View.VISIBLE);
    }

    @Override
    public void unbind() {
        source = null;
        host.setVisibility(View.GONE);
    }
}
