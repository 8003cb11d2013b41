/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.signatures;

import androidx.appcompat.app.AppCompatDialogFragment;
import com.pspdfkit.signatures.DigitalSignatureValidationResult;

/** The dialog that shows a digital signature's details: keeps the validation result it is handed. */
public class SignatureInfoDialog extends AppCompatDialogFragment {
    private DigitalSignatureValidationResult validationResult;

    public DigitalSignatureValidationResult getValidationResult() {
        return validationResult;
    }

    /** Called (under the SDK's synthetic name) when the validation of the signature it shows has finished. */
    public void _lambda$setDigitalSignatureInfo$0$com_pspdfkit_ui_signatures_SignatureInfoDialog(
            DigitalSignatureValidationResult result) {
        this.validationResult = result;
    }
}
