/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Holds the callback told when redactions are applied. */
public class RedactionHandler {
    public RedactionCallback callback;

    public interface RedactionCallback {
        void onRedactionsApplied();
    }
}
