/*
 * One widget of a form field. It pairs the field with its FormWidget, held in verbosity, and links
 * to neighbouring elements through next and previous. Equality combines widget and field. The name
 * lookups ask the field's native data by widget id.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.ik;

public abstract class FormElement {
    /**
     * Public mutable links; nothing in this class assigns them, and they play no part in equals or
     * hashCode.
     */
    public FormElement next;
    public FormElement previous;
    public final FormWidget verbosity;
    public final BaseFormField formField;

    protected FormElement(BaseFormField baseFormField, FormWidget widget) {
        this.formField = baseFormField;
        this.verbosity = widget;
    }

    public abstract FormType getType();

    public BaseFormField getFormField() {
        return this.formField;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FormElement)) {
            return false;
        }
        FormElement other = (FormElement)object;
        // Both widget and field must match, so the same widget under a field with another index or
        // fqn is a different element.
        if (!this.verbosity.equals(other.verbosity)) return false;
        if (!this.formField.equals(other.formField)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.verbosity.hashCode() * 31 + this.formField.hashCode();
    }

    // Empty when this element is not part of its field.
    public final String getFullyQualifiedName() {
        BaseFormField field = this.formField;
        ik.a(this, "formElement");
        // List.contains compares with equals, so a distinct but equal element instance still
        // resolves its name.
        return field.getFormElements().contains(this)
                ? field.fieldAccess.getNativeFormField().getFQNForAnnotationWidgetId(this.verbosity.getWidgetId())
                : "";
    }

    public final String getName() {
        BaseFormField field = this.formField;
        ik.a(this, "formElement");
        return field.getFormElements().contains(this)
                ? field.fieldAccess.getNativeFormField().getNameForAnnotationWidgetId(this.verbosity.getWidgetId())
                : "";
    }
}
