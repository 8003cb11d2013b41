/*
 * Routes selections from a page tracker host to a PdfFragment: actions run on the fragment, and a
 * selected annotation moves the fragment to its page and selects it.
 */
package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.PdfFragment;

public final class FragmentNavigationHandler implements PageTrackerHost.OnActionListener, PageTrackerHost.OnAnnotationListener {

    private final PdfFragment fragment;

    public FragmentNavigationHandler(PdfFragment pdfFragment) {
        ik.a(pdfFragment, "fragment");
        fragment = pdfFragment;
    }

    @Override
    public final void onActionSelected(ActionHolder actionHolder) {
        if (actionHolder.action != null) {
            fragment.executeAction(actionHolder.action);
        }
    }

    @Override
    public final void onAnnotationSelected(Annotation annotation) {

        // The default Integer.MIN_VALUE makes a missing property 1 negative, so the selection is
        // ignored.
        int wrappedAnnoPageIndex = annotation.properties.getInteger(1, Integer.MIN_VALUE).intValue();
        if (wrappedAnnoPageIndex < 0) {
            return;
        }
        // The page change and the selection are grouped into one navigation.
        fragment.beginNavigation();
        fragment.setPageIndex(wrappedAnnoPageIndex, false);
        fragment.setSelectedAnnotation(annotation);
        fragment.endNavigation();
    }

}
