/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.ui.dialog.signatures;

/** The signature dialog's ink-colour listener: SignatureControllerView tells it the colour picked; it keeps it (black at first, the picker's first colour). */
public class a implements SignatureControllerView.OnSignatureColorChangedListener {
    public int color = 0xFF000000;

    public void a(int color) {
        this.color = color;
    }
}
