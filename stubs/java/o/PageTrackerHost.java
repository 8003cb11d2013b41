/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The viewer's selection callbacks: an action picked (a link) and an annotation picked (o.FragmentNavigationHandler). */
public final class PageTrackerHost {
    private PageTrackerHost() {
    }

    public interface OnActionListener {
        void onActionSelected(ActionHolder actionHolder);
    }

    public interface OnAnnotationListener {
        void onAnnotationSelected(Annotation annotation);
    }
}
