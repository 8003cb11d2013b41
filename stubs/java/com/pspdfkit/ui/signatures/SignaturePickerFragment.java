/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.signatures;

import androidx.fragment.app.Fragment;
import com.pspdfkit.signatures.SignatureStorage;

/** The signature picker dialog: keeps its signatures in its storage. */
public class SignaturePickerFragment extends Fragment {
    private final SignatureStorage storage = new SignatureStorage();

    public SignatureStorage getSignatureStorage() {
        return storage;
    }

    /** Work queued for the fragment. */
    public class write {
        public final SignaturePickerFragment this$0 = SignaturePickerFragment.this;
    }
}
