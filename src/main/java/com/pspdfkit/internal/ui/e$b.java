package com.pspdfkit.internal.ui;

import com.pspdfkit.internal.ej;
import com.pspdfkit.ui.inspector.PropertyInspector;

import common.InspectorCoordinator;

class e$b implements InspectorCoordinator.LifecycleListener {
    final e this$0;

    e$b(final e coordinator) {
        this.this$0 = coordinator;
    }

    /**
     * 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS.
     */
    @Override
    public void onDisplayPropertyInspector(final PropertyInspector inspector) {
        ((ej)this$0.views).a(false);
        // Block focus from reaching the toolbar while the inspector is shown
        this$0.toolbarCoordinatorLayout.setDescendantFocusability(393216);
    }

    /**
     * Intentionally empty; only display and removal change state.
     */
    @Override
    public void onPreparePropertyInspector(final PropertyInspector propertyInspector2) {
    }

    /**
     * Always restores FOCUS_AFTER_DESCENDANTS (262144), not whatever value the layout had before,
     * and calls a(true) to mirror display's a(false).
     */
    @Override
    public void onRemovePropertyInspector(final PropertyInspector propertyInspector) {
        ((ej)this$0.views).a(true);
        // Let the toolbar's children take focus again
        this$0.toolbarCoordinatorLayout.setDescendantFocusability(262144);
    }
}
