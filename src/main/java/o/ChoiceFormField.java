/*
 * Gives a form field a list of choice options, built once from the native form control's options
 * and cached for the life of the field.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormOption;

import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceFormField extends BaseFormField {
    private List<ChoiceOption> choices;

    ChoiceFormField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    // Builds the option list from the native control on first access.
    public final List<ChoiceOption> getOptions() {
        // Holds the field's own monitor, which the nested getNativeFormControl call takes again,
        // so later calls get the same list object; an empty native list yields an empty cached
        // list.
        synchronized (this) {
            if (this.choices == null) {
                ArrayList<NativeFormOption> nativeFormOptionList = this.fieldAccess.getNativeFormControl().getOptions();
                this.choices = new ArrayList<ChoiceOption>(nativeFormOptionList.size());
                for (NativeFormOption nativeFormOption : nativeFormOptionList) {
                    this.choices.add(new ChoiceOption(nativeFormOption));
                }
            }
            return this.choices;
        }
    }
}
