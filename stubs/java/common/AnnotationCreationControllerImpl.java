/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.view.View;

/** The annotation creation inspector in its host view: the host shows while a controller is bound. */
public class AnnotationCreationControllerImpl implements AnnotationCreationController {
    private final InspectorHost host;
    public AnnotationCreationSource source;

    public AnnotationCreationControllerImpl(Context context, InspectorHost host) {
        this.host = host;
    }

    @Override
    public void bind(AnnotationCreationSource source) {
        this.source = source;
        host.setVisibility(View.VISIBLE);
    }

    @Override
    public void unbind() {
        source = null;
        host.setVisibility(View.GONE);
    }
}
