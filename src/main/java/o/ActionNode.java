/*
 * Abstract base for action tree nodes: each reports its ActionType and keeps child nodes, an empty
 * list when built without any.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Collections;
import java.util.List;

public abstract class ActionNode {
    public final List<ActionNode> children;

    public abstract ActionType getActionType();

    public ActionNode(List<ActionNode> children) {
        this.children = children;
    }

    protected ActionNode() {
        this.children = Collections.emptyList();
    }
}
