/*
 * Form field for signatures that also carries a DigitalSignatureInfo. That info is built from the
 * same document, page index and native field as the field itself. getFormElements narrows the
 * inherited element list to SignatureFieldElement by an unchecked cast.
 */
package common;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.ld;
import com.pspdfkit.signatures.DigitalSignatureInfo;
import o.BaseFormField;

import java.util.List;

public class SignatureFormField extends BaseFormField {

    public DigitalSignatureInfo signatureInfo;

    SignatureFormField(ld document, int pageIndex, NativeFormField nativeFormField) {
        super(pageIndex, nativeFormField);
        this.signatureInfo = new DigitalSignatureInfo(document, pageIndex, nativeFormField);
    }

    @Override
    public final List<? extends SignatureFieldElement> getFormElements() {
        return (List<? extends SignatureFieldElement>) super.getFormElements();
    }
}
