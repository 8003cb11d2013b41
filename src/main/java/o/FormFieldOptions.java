/*
 * Form field over a native form field whose option list is narrowed to FormOption by an unchecked
 * cast.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;
import pdf.FormOption;

public final class FormFieldOptions extends OptionsFormField {
    FormFieldOptions(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    @Override
    public final List<? extends FormOption> getOptions() {
        return (List<? extends FormOption>) super.getOptions();
    }
}
