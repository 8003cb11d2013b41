/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A combo box form field. */
public class ComboBoxField extends BaseFormField {
    ComboBoxField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
}
