/*
 * RxJava Action that, when run with save true, passes the stored signature to the signature
 * storage of the fragment reached through owner. With save false, run does nothing. The three
 * values are fixed at construction, so each run acts on the same signature.
 */
package o;

import com.pspdfkit.signatures.Signature;
import com.pspdfkit.ui.signatures.SignaturePickerFragment;

public final class SignatureSaveTask implements io.reactivex.functions.Action {
    private SignaturePickerFragment.write owner;
    private boolean save;
    private Signature signature;

    public SignatureSaveTask(SignaturePickerFragment.write owner, boolean save, Signature signature) {
        this.owner = owner;
        this.save = save;
        this.signature = signature;
    }

    @Override
    public final void run() throws Exception {
        final SignaturePickerFragment.write owner = this.owner;
        final boolean save = this.save;
        final Signature signature = this.signature;
        // the signature is only put into the storage when saving was requested
        if (save) {
            owner.this$0.getSignatureStorage().RemoteActionCompatParcelizer(signature);
        }
    }
}
