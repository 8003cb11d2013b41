/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Holds the listener told when edit is clicked. */
public class EditActionHolder {
    public Listener listener;

    public interface Listener {
        void onEditClicked();
    }
}
