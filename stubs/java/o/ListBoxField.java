/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A list box form field. */
public class ListBoxField extends FormFieldModel {
    ListBoxField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
}
