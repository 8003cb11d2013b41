/*
 * Single-method contract for supplying the document sharing dialog to show.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentSharingDialog;

public interface SharingDialogProvider {
    BaseDocumentSharingDialog getDialog();
}
