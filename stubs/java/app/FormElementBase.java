/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

import com.pspdfkit.forms.FormType;

/** A form element: one widget of a form field. */
public abstract class FormElementBase {
    public final FormFieldData formField;
    public final WidgetData widget;

    FormElementBase(FormFieldData formField, WidgetData widget) {
        this.formField = formField;
        this.widget = widget;
    }

    public abstract FormType getType();
}
