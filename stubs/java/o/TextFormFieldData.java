/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A text form field: a form field whose widgets (o.TextFieldWidget) edit text; its text flags come through fieldAccess. */
public class TextFormFieldData extends BaseFormField {
    TextFormFieldData(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
}
