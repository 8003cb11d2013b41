/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.signatures;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.ld;

/** The digital signature of a signature form field: its document, page and field, kept as given (the stand-in signs and validates nothing). */
public class DigitalSignatureInfo {
    public final ld document;
    public final int pageIndex;
    public final NativeFormField formField;

    public DigitalSignatureInfo(ld document, int pageIndex, NativeFormField formField) {
        this.document = document;
        this.pageIndex = pageIndex;
        this.formField = formField;
    }
}
