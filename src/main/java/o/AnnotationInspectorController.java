/*
 * Drives the property inspector shown while annotation creation mode is active. Binding a
 * CreationModeController stores it, builds a t0 from it, registers the mode-change listener and
 * then refreshes and shows the inspector. Each mode change rebuilds the inspector's views and
 * title from the active tool and variant, and exiting creation mode hides it. Binding first
 * unbinds, so a rebind never leaves the old controller's listener registered, and unbinding
 * removes the listener, clears both fields and hides the inspector.
 */
package o;

import android.content.Context;

import com.acura.travelhq.R;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.s0;
import com.pspdfkit.internal.t0;
import com.pspdfkit.ui.inspector.PropertyInspector;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

import java.util.List;

public final class AnnotationInspectorController extends InspectorController implements AnnotationCreationInspector {
    /**
     * The bound creation controller; null means unbound, which is exactly what
     * isAnnotationCreationControllerBound reports.
     */
    private CreationModeController document;
    /**
     * Rebuilt on every bind from the bound controller and cleared on unbind, so it is non-null
     * only while bound.
     */
    private t0 inspectorHelper;
    /**
     * Created once in the constructor so the same instance that was added can later be removed on
     * unbind.
     */
    private final CreationModeListeners.OnCreationModeChangeListener creationModeListener;
    private final PropertyInspector.write viewFactory;

    public AnnotationInspectorController(Context context, InspectorAnimationMode inspectorAnimationMode) {
        super(context, inspectorAnimationMode);
        creationModeListener = new CreationModeListeners.OnCreationModeChangeListener() {
            @Override
            public final void onChangeAnnotationCreationMode(CreationModeController documentView) {
                updateInspector();
            }

            @Override
            public final void onEnterAnnotationCreationMode(CreationModeController documentView) {
            }

            @Override
            public final void onExitAnnotationCreationMode(CreationModeController documentView) {
                hideInspector();
            }
        };
        getInspector().setId(R.id.pspdf__annotation_creation_inspector);
        viewFactory = new s0(context, null);
    }

    private void updateInspector() {
        // Views are built only when the inspector is already visible and a tool and variant are
        // active; every other path, including a null helper, falls through to the hide at the end.
        if (super.isInspectorVisible() && !(document == null || document.getActiveAnnotationTool() == null || document.getActiveAnnotationToolVariant() == null)) {
            if (inspectorHelper != null) {
                List<InspectorView> inspectorViews = inspectorHelper.a(document.getActiveAnnotationTool(), document.getActiveAnnotationToolVariant());
                // With no views for this tool and variant, the inspector is hidden rather than
                // shown empty.
                if (inspectorViews.isEmpty()) {
                    hideInspector();
                    return;
                }
                // The view factory is passed before the views are set on each refresh.
                getInspector().RemoteActionCompatParcelizer(viewFactory);
                getInspector().setInspectorViews(inspectorViews, true);
                PropertyInspector inspector = getInspector();
                AnnotationTool activeAnnotationTool = document.getActiveAnnotationTool();
                List<Integer> titleIds = kk.a_3;
                // The eraser gets one fixed title, the two instant comment tools share another,
                // and any other tool's title is looked up from its own value.
                inspector.setTitle(activeAnnotationTool == AnnotationTool.ERASER ? 2132017455
                        : activeAnnotationTool != AnnotationTool.INSTANT_COMMENT_MARKER
                        && activeAnnotationTool != AnnotationTool.INSTANT_HIGHLIGHT_COMMENT
                        ? kk.a(activeAnnotationTool.access$001) : 2132017460);
                return;
            }
        }
        hideInspector();
    }

    @Override
    public final boolean hasAnnotationInspector() {
        // Unlike updateInspector, only the tool must be non-null here; a null variant is passed on
        // as is.
        if (inspectorHelper != null && document != null && document.getActiveAnnotationTool() != null) {
            return inspectorHelper.b(document.getActiveAnnotationTool(), document.getActiveAnnotationToolVariant());
        }
        return false;
    }

    @Override
    public final void unbindAnnotationCreationController() {
        if (document != null) {
            // The listener is removed and the controller unlinked before the reference is dropped,
            // since both calls need it.
            document.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(creationModeListener);
            document.unbindAnnotationInspectorController();
            document = null;
        }
        inspectorHelper = null;
        hideInspector();
    }

    @Override
    public final boolean isAnnotationCreationControllerBound() {
        return document != null;
    }

    @Override
    public final void onPreparePropertyInspector(PropertyInspector propertyInspector) {
        super.onPreparePropertyInspector(propertyInspector);
        // Each time the inspector is prepared, its content is rebuilt for the current tool.
        updateInspector();
    }

    @Override
    public final void bindAnnotationCreationController(CreationModeController documentView) {
        // Unbinding first detaches any previously bound controller and its listener.
        unbindAnnotationCreationController();
        document = documentView;
        inspectorHelper = new t0(documentView);
        documentView.bindAnnotationInspectorController(this);
        documentView.getAnnotationManager().addOnAnnotationCreationModeChangeListener(creationModeListener);
        // If the inspector is not yet visible, this only hides it; its content is filled later by
        // the refresh in onPreparePropertyInspector.
        updateInspector();
        showInspector();
    }
}
