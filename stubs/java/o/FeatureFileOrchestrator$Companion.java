/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The annotation manager: listeners of selection and editing. */
public abstract class FeatureFileOrchestrator$Companion {
    /** Told before and after an annotation is selected. */
    public interface AnnotationSelectionListener {
        boolean onPrepareAnnotationSelection(getNO_OP_ORCHESTRATOR$dd_sdk_android_release controller, unregisterFragmentWithRoot annotation, boolean deselectExisting);

        void onAnnotationSelected(unregisterFragmentWithRoot annotation, boolean onOpen);
    }

    /** Told when annotation editing starts and ends. */
    public interface EditingModeListener {
    }
}
