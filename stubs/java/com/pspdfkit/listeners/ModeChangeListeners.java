/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.listeners;

import common.AnnotationCreationSource;

/** Told when the viewer enters or leaves one of its modes. */
public final class ModeChangeListeners {
    private ModeChangeListeners() {}

    public interface AnnotationCreation {
        /** The mode's controller, which the viewer's creation toolbar and inspector bind to. */
        default void onEnterAnnotationCreationMode(AnnotationCreationSource controller) {}

        default void onExitAnnotationCreationMode(AnnotationCreationSource controller) {}
    }

    public interface AnnotationEditing {
        default void onEnterAnnotationEditingMode() {}

        default void onExitAnnotationEditingMode() {}
    }

    public interface TextSelection {
        default void onEnterTextSelectionMode() {}

        default void onExitTextSelectionMode() {}
    }
}
