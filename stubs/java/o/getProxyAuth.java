/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A radio button form field. */
public class getProxyAuth extends BaseFormField {
    getProxyAuth(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }
}
