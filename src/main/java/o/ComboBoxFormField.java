/*
 * An element of a combo box field. It reports editability and spell checking from the parent
 * field's cached choice flags. When the box is editable, it writes a custom text value straight to
 * the native control.
 */
package o;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jq;

public class ComboBoxFormField
extends ChoiceFormElement {
    ComboBoxFormField(ComboBoxField field, FormWidget widget) {
        super(field, widget);
    }

    public final boolean isEditable() {
        return this.getParentField().fieldAccess.getChoiceFlags().contains(NativeFormChoiceFlags.EDIT);
    }

    public final boolean isSpellCheckEnabled() {
        // Spell checking counts as on unless DO_NOT_SPELL_CHECK is set, so an empty flag set means
        // enabled.
        return !this.getParentField().fieldAccess.getChoiceFlags().contains(NativeFormChoiceFlags.DO_NOT_SPELL_CHECK);
    }

    @Override
    public final FormType getType() {
        return FormType.COMBOBOX;
    }

    @Override
    public final BaseFormField getFormField() {
        return (ComboBoxField)super.getParentField();
    }

    /**
     * Returns true only when the box is editable and jq.a finds the text different from the
     * current custom value; otherwise nothing is written.
     */
    public final boolean setCustomValue(String text) {
        if (this.getParentField().fieldAccess.getChoiceFlags().contains(NativeFormChoiceFlags.EDIT)) {
            String customValue = this.formField.fieldAccess.getNativeFormControl().getCustomValue();
            if (!jq.a(text, customValue)) {
                this.formField.fieldAccess.getNativeFormControl().setCustomValue(text);
                return true;
            }
            return false;
        }
        return false;
    }
}
