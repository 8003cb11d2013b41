/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Holds the listener told when the grid or Q&A button is clicked. */
public class ActionButtons {
    public Listener listener;

    public interface Listener {
        void onGridClicked();

        void onQnAClicked();
    }
}
