/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

import com.pspdfkit.internal.jni.NativeFormField;
import java.util.ArrayList;
import java.util.List;

/** A form field and its elements. */
public class BaseFormField {
    public final int index;
    public final NativeFormField nativeFormField;
    final List<Object> elements = new ArrayList<>();

    BaseFormField(int index, NativeFormField nativeFormField) {
        this.index = index;
        this.nativeFormField = nativeFormField;
    }

    public List<?> getElements() {
        return elements;
    }
}
