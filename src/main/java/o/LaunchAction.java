/*
 * Action of type LAUNCH that holds a path. Equality, hash and text form depend on the path alone,
 * not on the action list passed to the base class.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import com.pspdfkit.internal.v;

import java.util.List;
import java.util.Objects;

public final class LaunchAction extends Action {
    public final String path;

    @Override
    public final ActionType getType() {
        return ActionType.LAUNCH;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LaunchAction)) {
            return false;
        }
        // The path is stored as given, including null, so Objects.equals is used and two null
        // paths count as equal.
        return Objects.equals(this.path, ((LaunchAction) obj).path);
    }

    @Override
    public final int hashCode() {
        // With one element this yields 31 plus the path's hash, or exactly 31 when the path is
        // null.
        return Objects.hash(new Object[]{this.path});
    }

    @Override
    public final String toString() {
        StringBuilder sb = v.a("LaunchAction{path='");
        sb.append(this.path);
        sb.append('\'');
        sb.append("} ");
        return sb.toString();
    }

    public LaunchAction(String str, List<Action> list) {
        super(list);
        this.path = str;
    }
}
