/*
 * Action of type JAVASCRIPT that holds a script string. Equality and hash depend only on the
 * script, not on the action list passed to the base class.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class JavaScriptAction extends Action {
    public final String script;

    @Override
    public final ActionType getType() {
        return ActionType.JAVASCRIPT;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JavaScriptAction)) {
            return false;
        }
        return this.script.equals(((JavaScriptAction) obj).script);
    }

    @Override
    public final int hashCode() {
        return this.script.hashCode();
    }

    public JavaScriptAction(String str, List<Action> list) {
        super(list);
        // A null script becomes the empty string, so the field is never null and equals and
        // hashCode can call its methods directly.
        this.script = str == null ? "" : str;
    }
}
