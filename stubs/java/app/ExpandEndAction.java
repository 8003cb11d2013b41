/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

/** Runs when the redaction button has expanded. */
public final class ExpandEndAction implements Runnable {
    private final RedactionButton button;

    public ExpandEndAction(RedactionButton button) {
        this.button = button;
    }

    @Override
    public void run() {
    }
}
