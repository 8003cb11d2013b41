package common;

import o.ActionButtons;
import o.EditActionHolder;

/** The PDF viewer's toolbar buttons and the commands they give the viewer (ShowPdfFragment). */
public interface PdfToolbarContract {

    /** What the viewer does on each toolbar button (grid and Q&A through o.ActionButtons, edit through o.EditActionHolder). */
    interface ViewerCommands extends ActionButtons.Listener, EditActionHolder.Listener {
        void onSearchClicked();

        void onShareClicked();
    }
}
