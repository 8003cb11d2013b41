/*
 * A form element built from field and widget data whose type is always reported as a push button.
 */
package app;

import com.pspdfkit.forms.FormType;

public class PushButtonFormElement extends FormElementBase {
    PushButtonFormElement(FormFieldData formFieldData, WidgetData widgetData) {
        super(formFieldData, widgetData);
    }

    @Override
    public final FormType getType() {
        return FormType.PUSHBUTTON;
    }
}
