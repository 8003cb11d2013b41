/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A form field of no known type. */
public class FormFieldRecord extends BaseFormField {
    FormFieldRecord(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
}
