/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The SDK's renamed styleable arrays. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final class Styleable {
        private Styleable() {
        }

        /**
         * The signature layout's attributes, read by index (14 to 16: its three ink colours). The stand-in defines no
         * signature attributes, so its 17 slots are empty and SignatureControllerView keeps its default colours.
         */
        public static final int[] SIGNATURE_LAYOUT = new int[17];
    }
}
