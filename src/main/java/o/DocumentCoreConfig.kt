/*
 * Open, mutable settings holder whose constructor takes nullable permissions and a nullable PDF
 * version and replaces null with a default.
 */
package o

import com.pspdfkit.document.DocumentPermissions
import com.pspdfkit.document.PdfVersion
import java.util.EnumSet

open class DocumentCoreConfig(

    @kotlin.jvm.JvmField
    var name: String?,

    permissions: EnumSet<DocumentPermissions>?,

    @kotlin.jvm.JvmField
    var flag: Boolean,

    pdfVersion: PdfVersion?
) {

    @kotlin.jvm.JvmField
    var enabled: Boolean = false

    /**
     * A null argument becomes an empty permission set, so this field is never null.
     */
    @JvmField
    var permissions: EnumSet<DocumentPermissions> = permissions
        ?: EnumSet.noneOf(DocumentPermissions::class.java)
    /**
     * A null argument falls back to PDF 1.7.
     */
    @JvmField
    var pdfVersion: PdfVersion = pdfVersion
        ?: PdfVersion.PDF_1_7
}
