/*
 * Groups two text selection listeners: one called before and after the selection changes, and one
 * called when selection mode is entered or exited.
 */
package o;

import com.pspdfkit.datastructures.TextSelection;

public interface MoveDataMigrationOperation$Companion {
    public interface TextSelectionChangeListener {
        void onAfterTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);

        boolean onBeforeTextSelectionChange(TextSelection oldSelection, TextSelection newSelection);
    }

    public interface TextSelectionModeListener {
        /**
         * Entry and exit get the same controller type, so one listener can handle both.
         */
        void onEnterTextSelectionMode(DataMigrator$Companion controller);

        void onExitTextSelectionMode(DataMigrator$Companion controller);
    }
}
