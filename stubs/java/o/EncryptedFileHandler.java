/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The redaction button's state: the listener told when it slides. */
public class EncryptedFileHandler {
    public Listener listener;

    public interface Listener {
        void onRedactionButtonSlidingInside();
    }
}
