/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import java.util.List;

/** A PDF action, with the actions to run after it. */
public abstract class BaseAction extends Action {
    protected BaseAction(List<? extends Action> subActions) {
        super(subActions);
    }
}
