/*
 * Declares callbacks for entering and leaving document editing mode and for page selection
 * changes. Each callback receives the DocumentEditingOperation. Add and remove methods exist only
 * for page selection listeners.
 */
package common;

public interface DocumentEditingListeners {

    public interface EditingModeListener {
        void onEnterDocumentEditingMode(DocumentEditingOperation documentEditingOperation);

        void onExitDocumentEditingMode(DocumentEditingOperation documentEditingOperation);
    }

    public interface PageSelectionListener {
        void onDocumentEditingPageSelectionChanged(DocumentEditingOperation documentEditingOperation);
    }

    void addOnDocumentEditingPageSelectionChangeListener(PageSelectionListener pageSelectionListener);

    void removeOnDocumentEditingPageSelectionChangeListener(PageSelectionListener pageSelectionListener);
}
