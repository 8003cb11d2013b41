/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.dialog;

/** The print dialog's side of the SDK: only the listener its base dialog tells when it is dismissed. */
public final class DocumentPrintDialog {
    private DocumentPrintDialog() {
    }

    /** Told when the print dialog goes away (the SDK's obfuscated listener name). */
    public interface write {
        void onDismiss();
    }
}
