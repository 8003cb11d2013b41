/*
 * Form element strategy for list box fields, reporting the LISTBOX type and returning its field as
 * a ListBoxField.
 */
package o;

import com.pspdfkit.forms.FormType;

public final class ListBoxStrategy extends FormElementStrategy {
    ListBoxStrategy(ListBoxField listBoxField, FormWidget formWidget) {
        super(listBoxField, formWidget);
    }

    @Override
    public final FormType getType() {
        return FormType.LISTBOX;
    }

    @Override
    public final FormFieldModel getFormField() {
        // The cast throws ClassCastException if the stored field is not a ListBoxField.
        FormFieldModel field = (ListBoxField) super.getField();
        return field;
    }
}
