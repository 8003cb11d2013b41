/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The redaction button's state: the listener told when it slides, and the button's view (o.EventMeta hides it). */
public class EncryptedFileHandler {
    public Listener listener;
    public android.view.View view;

    public interface Listener {
        void onRedactionButtonSlidingInside();
    }
}
