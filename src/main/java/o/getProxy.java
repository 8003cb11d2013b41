/*
 * A form element built from a field and a manager, whose write() always returns the radio-button
 * form type.
 */
package o;

import com.pspdfkit.forms.FormType;

public class getProxy extends FormElementBase {
    getProxy(getProxyAuth formField, setVerbosity formManager) {
        super(formField, formManager);
    }

    @Override
    public final FormType write() {
        return FormType.RADIOBUTTON;
    }
}
