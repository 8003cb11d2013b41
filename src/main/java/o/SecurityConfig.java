/*
 * Wraps a signature form field and exposes the ink or stamp annotation drawn over it along with
 * its digital signature data. Each accessor casts the base class's form field to
 * SignatureFieldModel. The two digital signature accessors run the same license check first, so
 * callers must expect an exception instead of a null or false result when the feature is not
 * licensed.
 */
package o;

import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.dd;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.s1;
import com.pspdfkit.internal.uf;
import com.pspdfkit.signatures.DigitalSignatureInfo;

import java.util.ArrayList;

public class SecurityConfig extends FormElementBase {
    SecurityConfig(SignatureFieldModel builtForm, FormFieldView formFieldEditText) {
        super(builtForm, formFieldEditText);
    }

    /**
     * Returns the first ink or stamp signature annotation overlapping this field, or <code>null</code>.
     */
    public final AnnotationModel getSignatureAnnotation() {
        // The signature annotation is fetched through the document, so no document means there is
        // nothing to return.
        ld document = annotation.internalAnnotation.getInternalDocument();
        if (document == null) return null;

        SignatureFieldModel formField = (SignatureFieldModel)super.getFormField();
        // The native field reports the ids of overlapping ink and stamp signatures; when several
        // overlap, only the first id in the list is used.
        ArrayList<Integer> signatureAnnotationIds = formField.internalFormField.getNativeFormField().getOverlappingInkAndStampSignatureIds(annotation.getNativeAnnotation());
        if (signatureAnnotationIds.isEmpty()) return null;

        dd nativeDocument = document.c();
        final int signatureAnnotationPageIndex = annotation.properties.a(1, Integer.MIN_VALUE);
        return ((s1) nativeDocument).getAnnotation(signatureAnnotationPageIndex, signatureAnnotationIds.get(0));
    }

    @Override
    public final FormType getType() {
        return FormType.SIGNATURE;
    }

    public final SignatureFieldModel getHosts() {
        return (SignatureFieldModel)super.getFormField();
    }

    /**
     * Returns information about the digital signature.
     *
     * @throws InvalidPSPDFKitLicenseException if the license does
     * not support digital signatures.
     */
    public final DigitalSignatureInfo getDigitalSignatureInfo() {
        SignatureFieldModel formField = (SignatureFieldModel)super.getFormField();
        // The license is checked before the signature info is read, so an unlicensed call never
        // reaches the field's data.
        if (!uf.j().f()) {
            throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
        }
        return formField.digitalSignatureInfo;
    }

    /**
     * Returns <code>true</code> if this signature has signature contents or <code>false</code> if it
     * doesn't.
     *
     * @throws InvalidPSPDFKitLicenseException if the license does
     * not support digital signatures.
     */
    public final boolean hasSignatureContents() {
        SignatureFieldModel formField = (SignatureFieldModel)super.getFormField();
        if (!uf.j().f()) {
            throw new InvalidPSPDFKitLicenseException("Retrieving digital signature information of a form field requires the digital signature feature in your license.");
        }
        // Both null and zero-length contents count as none, so an empty byte array gives false.
        byte[] signatureContents = formField.digitalSignatureInfo.read;
        return signatureContents != null && signatureContents.length > 0;
    }
}
