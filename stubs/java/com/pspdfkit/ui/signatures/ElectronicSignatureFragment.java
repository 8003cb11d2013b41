/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.Fragment;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.SignatureStorage;
import o.SignatureListener;
import o.SignatureUiData;

/** The electronic-signature dialog: keeps its signatures in its storage. */
public class ElectronicSignatureFragment extends Fragment {
    private final SignatureStorage storage = new SignatureStorage();

    public SignatureStorage getSignatureStorage() {
        return storage;
    }

    /** Told when a signature is picked: the tree's o.SignatureListener, whose other calls need nothing here. */
    public interface OnSignaturePickedListener extends SignatureListener {
        @Override
        default void onSignatureCreated(Signature signature, boolean closeDialog) {
        }

        @Override
        default void onSignatureUiDataCollected(Signature signature, SignatureUiData uiData) {
        }

        @Override
        default void onDismiss() {
        }
    }

    /** Work queued for the fragment. */
    public class write {
        public final ElectronicSignatureFragment this$0 = ElectronicSignatureFragment.this;
    }
}
