/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import o.BaseFormField;
import o.FormElement;
import o.FormWidget;

/** The form element (widget) of a signature form field (the tree's signature element model, o.SecurityConfig, is left out). */
public abstract class SignatureFieldElement extends FormElement {
    protected SignatureFieldElement(BaseFormField formField, FormWidget widget) {
        super(formField, widget);
    }
}
