/*
 * Toggles the annotation inspector through the base controller's show and hide methods, and only
 * on the show path issues the "show_annotation_inspector" call.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.uf;

abstract class AbstractAnnotationInspectorController extends BaseInspectorController implements AnnotationInspector {
    protected AbstractAnnotationInspectorController(Context context, PropertyInspectorDelegate annotationPropertyInspectorDelegate) {
        super(context, annotationPropertyInspectorDelegate);
    }

    public boolean isAnnotationInspectorVisible() {
        return isInspectorVisible();
    }

    @Override
    public void toggleAnnotationInspector(boolean animate) {
        // Hiding returns early, so the call below runs only when the toggle opens the inspector.
        if (isInspectorVisible()) {
            hideInspector(animate);
            return;
        }
        showInspector(animate);
        // Reports that the inspector was opened.
        uf.c().a("show_annotation_inspector").a();
    }
}
