/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.internal.jni.NativeFormField;
import java.util.ArrayList;
import java.util.List;

/** A form field with its elements' widgets. */
public abstract class FormFieldBase extends BaseFormField {
    FormFieldBase(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    public List<? extends FormWidget> getWidgets() {
        List<FormWidget> widgets = new ArrayList<>();
        for (FormElement element : getFormElements()) {
            widgets.add(element.verbosity);
        }
        return widgets;
    }
}
