/*
 * Form action of type RESET_FORM that adds an excludeFormFields flag to the string list and action
 * list held by FormAction.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

public final class ResetFormAction extends FormAction {
    public final boolean excludeFormFields;

    @Override
    public final ActionType getType() {
        return ActionType.RESET_FORM;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the same class, equal base-class state through super.equals and the same flag
        // value.
        if (!(obj instanceof ResetFormAction) || !super.equals(obj) || this.excludeFormFields != ((ResetFormAction) obj).excludeFormFields) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the base hash with the flag, so two actions that are equal here also produce
        // equal hashes.
        return Objects.hash(new Object[]{Integer.valueOf(super.hashCode()), Boolean.valueOf(this.excludeFormFields)});
    }

    @Override
    public final String toString() {
        StringBuilder sb = v.a("ResetFormAction{");
        // Wraps the base class's text, giving ResetFormAction{<base text>, excludeFormFields=true}
        // or =false.
        sb.append(super.toString());
        sb.append(", excludeFormFields=");
        sb.append(this.excludeFormFields);
        sb.append("}");
        return sb.toString();
    }

    public ResetFormAction(List<String> list, boolean excludeFormFields, List<Action> list2) {
        super(list, list2);
        this.excludeFormFields = excludeFormFields;
    }
}
