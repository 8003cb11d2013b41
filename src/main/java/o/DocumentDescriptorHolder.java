/*
 * Holds one DocumentDescriptor in a final field. The constructor passes it to ik.a, along with the
 * name "documentDescriptor", before storing it.
 */
package o;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.DocumentDescriptor;

public class DocumentDescriptorHolder {
    @NonNull
    public final DocumentDescriptor descriptor;

    public DocumentDescriptorHolder(@NonNull DocumentDescriptor descriptor) {
        ik.a(descriptor, "documentDescriptor");
        this.descriptor = descriptor;
    }
}
