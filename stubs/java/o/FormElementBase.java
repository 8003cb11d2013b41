/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.forms.FormType;

/** A form element: one widget of a form field. */
public abstract class FormElementBase extends FormElement {
    FormElementBase(BaseFormField formField, FormWidget widget) {
        super(formField, widget);
    }

    @Override
    public FormType getType() {
        return write();
    }

    public FormType write() {
        return FormType.UNDEFINED;
    }
}
