/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.signatures;

import java.util.ArrayList;
import java.util.List;

/** Keeps saved signatures (in memory). */
public class SignatureStorage {
    private final List<Signature> signatures = new ArrayList<>();

    /** Adds the given signatures. */
    public synchronized void read(List<Signature> items) {
        signatures.addAll(items);
    }

    /** Adds one signature. */
    public synchronized void RemoteActionCompatParcelizer(Signature signature) {
        signatures.add(signature);
    }

    public synchronized List<Signature> getSignatures() {
        return new ArrayList<>(signatures);
    }
}
