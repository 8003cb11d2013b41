/* Stand-in for a missing sibling of the bundled Lightweight-Stream-API piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

/** Holder of the close handler a {@link CloseableSource} runs once. */
public final class CloseSupport {
    private CloseSupport() {
    }

    /** The action to run when the source is closed; cleared once it has run. */
    public static final class Handler {
        public Runnable onClose;

        public Handler(Runnable onClose) {
            this.onClose = onClose;
        }
    }
}
