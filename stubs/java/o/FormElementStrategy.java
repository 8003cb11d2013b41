/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A form element: one widget of a form field. */
public abstract class FormElementStrategy extends FormElementBase {
    FormElementStrategy(BaseFormField formField, FormWidget widget) {
        super(formField, widget);
    }

    public BaseFormField getField() {
        return formField;
    }

    @Override
    public BaseFormField getFormField() {
        return formField;
    }
}
