/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A selected link: the action it runs, if any. */
public class ActionHolder {
    public Action action;

    public ActionHolder(Action action) {
        this.action = action;
    }
}
