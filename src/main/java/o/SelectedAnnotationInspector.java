/*
 * Shows a property inspector for the annotation currently selected in a bound EditingController.
 * bindController first drops any earlier binding through write, then attaches the editing-mode
 * listener, which refreshes the inspector on mode changes and hides it on exit. updateInspector
 * rebuilds the inspector views from the selection. It hides the inspector whenever the inspector
 * is unavailable, nothing is bound or selected, or no views result.
 */
package o;

import android.content.Context;

import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.x0;
import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.ArrayList;
import java.util.List;

public final class SelectedAnnotationInspector extends BroadcastReceiverNetworkInfoProvider implements EditingInspector {
    /**
     * Reacts only to mode change and exit; entering editing mode does nothing here, so content
     * comes from bindController and onPreparePropertyInspector calling updateInspector.
     */
    private final FeatureFileOrchestrator$Companion.EditingModeListener editingModeListener = new FeatureFileOrchestrator$Companion.EditingModeListener() {
        @Override
        public final void onChangeAnnotationEditingMode(EditingController pdfFragment) {
            SelectedAnnotationInspector.this.updateInspector();
        }

        @Override
        public final void onExitAnnotationEditingMode(EditingController pdfFragment) {
            SelectedAnnotationInspector.this.hideInspector();
        }

        @Override
        public final void onEnterAnnotationEditingMode(EditingController pdfFragment) {
        }
    };
    private x0 inspectorController;
    private EditingController pdfFragment;

    public SelectedAnnotationInspector(Context context, InspectorCoordinator callback) {
        super(context, callback);
        getInspector().setId(com.acura.travelhq.R.id.pspdf__annotation_editing_inspector);
        getInspector().setCancelOnTouchOutside(true);
    }

    private void updateInspector() {
        if (!super.isInspectorAvailable() || this.pdfFragment == null || this.pdfFragment.getCurrentlySelectedAnnotation() == null || this.inspectorController == null) {
            hideInspector();
            return;
        }
        getInspector().write();
        // The result is cast to ArrayList below, so b has to return one; an empty list hides the
        // inspector rather than showing a blank panel.
        List views = this.inspectorController.b(this.pdfFragment.getCurrentlySelectedAnnotation());
        if (((ArrayList) views).isEmpty()) {
            hideInspector();
            return;
        }
        getInspector().setInspectorViews(views, false);
        getInspector().setTitle(kk.a(this.pdfFragment.getCurrentlySelectedAnnotation().getAnnotationKind()));
    }

    @Override
    public final void bindController(EditingController pdfFragment) {
        // Unbinding has to come first: write removes the previous controller's listener and
        // binding and nulls pdfFragment, so calling it after the assignment would detach the new
        // controller instead.
        write();
        this.pdfFragment = pdfFragment;
        this.inspectorController = new x0(pdfFragment);
        pdfFragment.bindAnnotationInspectorController(this);
        pdfFragment.getAnnotationManager().addOnAnnotationEditingModeChangeListener(this.editingModeListener);
        updateInspector();
        onControllerBound();
    }

    @Override
    public final boolean canInspectSelection() {
        // True only when a helper and a selection exist and the helper accepts that annotation
        // through c.
        return this.inspectorController != null && this.pdfFragment != null && this.pdfFragment.getCurrentlySelectedAnnotation() != null && this.inspectorController.c(this.pdfFragment.getCurrentlySelectedAnnotation());
    }

    @Override
    public final boolean isBound() {
        return this.pdfFragment != null;
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        updateInspector();
    }

    @Override
    public final void write() {
        if (this.pdfFragment != null) {
            this.pdfFragment.getAnnotationManager().removeOnAnnotationEditingModeChangeListener(this.editingModeListener);
            this.pdfFragment.unbindAnnotationInspectorController();
            this.pdfFragment = null;
        }
        hideInspector();
    }
}
