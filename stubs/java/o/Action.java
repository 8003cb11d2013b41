/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import com.pspdfkit.annotations.actions.ActionType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A PDF action, with the actions to run after it. */
public abstract class Action {
    public final List<Action> subActions;

    protected Action() {
        this(null);
    }

    protected Action(List<? extends Action> subActions) {
        this.subActions = subActions == null ? Collections.<Action>emptyList() : new ArrayList<Action>(subActions);
    }

    public abstract ActionType getType();
}
