/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A form element of a choice field. */
public abstract class ChoiceFormElement extends FormElementBase {
    ChoiceFormElement(BaseFormField formField, FormWidget widget) {
        super(formField, widget);
    }

    public BaseFormField getParentField() {
        return formField;
    }
}
