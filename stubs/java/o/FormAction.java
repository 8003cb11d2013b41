/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/** An action on form fields, named by their names. */
public abstract class FormAction extends Action {
    public final List<String> fieldNames;

    protected FormAction(List<String> fieldNames, List<? extends Action> subActions) {
        super(subActions);
        this.fieldNames = fieldNames == null ? Collections.<String>emptyList() : new ArrayList<String>(fieldNames);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FormAction && fieldNames.equals(((FormAction) obj).fieldNames);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldNames);
    }

    @Override
    public String toString() {
        return "fieldNames=" + fieldNames;
    }
}
