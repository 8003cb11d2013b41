/*
 * RxJava Action that carries a listener, a signature and a logging switch from construction. When
 * run, it logs a debug message if the switch is on, then hands the signature to the listener. It
 * only reads its fields, so running it again repeats both steps.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.ElectronicSignatureFragment;
import com.pspdfkit.utils.PdfLog;

public final class SignaturePickedRunnable implements io.reactivex.functions.Action {
    private ElectronicSignatureFragment.OnSignaturePickedListener listener;
    private boolean logSuccess;
    private Signature signature;

    @Override
    public final void run() {
        ElectronicSignatureFragment.OnSignaturePickedListener pickedListener = this.listener;
        boolean shouldLog = this.logSuccess;
        Signature pickedSignature = this.signature;
        if (shouldLog) {
            // The message embeds the signature through string concatenation, so a null signature
            // prints as "null".
            PdfLog.d("PSPDFKit.ElectronicSignatureFragment", "Successfully added signature to the signature storage: " + pickedSignature);
        }
        // The listener is called whether or not logging is on; a null listener fails here at run
        // time, not at construction.
        pickedListener.onSignaturePicked(pickedSignature);
    }

    public SignaturePickedRunnable(ElectronicSignatureFragment.OnSignaturePickedListener listener, boolean logSuccess, Signature signature) {
        this.listener = listener;
        this.logSuccess = logSuccess;
        this.signature = signature;
    }
}
