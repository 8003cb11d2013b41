package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface PrintDialogFactory {
    /**
     * Creates a new instance of a {@link BaseDocumentPrintDialog}.
     *
     * @return the print dialog
     */
    BaseDocumentPrintDialog createDialog();
}
