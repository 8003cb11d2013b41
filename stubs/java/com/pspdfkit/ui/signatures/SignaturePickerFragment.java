/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.Fragment;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.SignatureStorage;

/** The signature picker dialog: keeps its signatures in its storage and tells its listener which one was picked. */
public class SignaturePickerFragment extends Fragment {
    private final SignatureStorage storage = new SignatureStorage();
    private ElectronicSignatureFragment.OnSignaturePickedListener listener;

    public SignatureStorage getSignatureStorage() {
        return storage;
    }

    public void setOnSignaturePickedListener(ElectronicSignatureFragment.OnSignaturePickedListener listener) {
        this.listener = listener;
    }

    /** Work queued for the fragment. */
    public class write {
        public final SignaturePickerFragment this$0 = SignaturePickerFragment.this;

        /** Hands the picked signature on to the fragment's listener. */
        public void onSignaturePicked(Signature signature) {
            if (listener != null) {
                listener.onSignaturePicked(signature);
            }
        }
    }
}
