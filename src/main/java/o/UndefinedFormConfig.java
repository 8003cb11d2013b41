/*
 * Form element that always reports FormType.UNDEFINED and passes its record and widget to
 * FormElementBase unchanged.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class UndefinedFormConfig extends FormElementBase {
    UndefinedFormConfig(FormFieldRecord record, FormWidget widget) {
        super(record, widget);
    }

    @Override
    public final FormType getType() {
        return FormType.UNDEFINED;
    }
}
