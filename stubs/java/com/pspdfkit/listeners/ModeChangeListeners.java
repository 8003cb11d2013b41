/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.listeners;

/** Told when the viewer enters or leaves one of its modes. */
public final class ModeChangeListeners {
    private ModeChangeListeners() {}

    public interface AnnotationCreation {
        default void onEnterAnnotationCreationMode() {}

        default void onExitAnnotationCreationMode() {}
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
