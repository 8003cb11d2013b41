package o;

import com.pspdfkit.internal.ik;
import com.pspdfkit.signatures.BiometricSignatureData;
import com.pspdfkit.signatures.SignatureAppearance;
import com.pspdfkit.signatures.SignatureMetadata;

import java.io.OutputStream;

public class UploadFrequency {

    /**
     * Only biometricSignatureData and signatureContents are used, to check that they are not both
     * set. The other arguments are not kept.
     */
    public UploadFrequency(SignatureField formField, OutputStream destination,
            BiometricSignatureData biometricSignatureData, SignatureAppearance appearance,
            SignatureMetadata metadata, BytesProvider signatureContents, Integer overridePageIndex) {
        this(biometricSignatureData, signatureContents);
    }

    // Signature contents and biometric signature data are mutually exclusive.
    private UploadFrequency(BiometricSignatureData biometricSignatureData, BytesProvider signatureContents) {
        ik.b(signatureContents == null || biometricSignatureData == null,
                "signatureContents and biometricSignatureData can't be used together.");
    }

    /**
     * Holds the values used for signing.
     */
    public static final class Builder {
        /**
         * formField and destination are fixed when the builder is made. The other fields start
         * null and are assigned directly.
         */
        public final SignatureField formField;
        public final OutputStream destination;
        public BiometricSignatureData data;
        public SignatureAppearance appearance;
        public SignatureMetadata metadata;
        public BytesProvider contents;
        public Integer page;

        /**
         * Provides the minimal information needed to perform the signing process.
         *
         * @param formField The {@link SignatureField} to be signed.
         * @param destination The destination to write the signed PDF to.
         */
        public Builder(SignatureField formField, OutputStream destination) {
            ik.a(formField, "signatureFormField");
            ik.a(destination, "destination");
            this.formField = formField;
            this.destination = destination;
        }

    }
}
