/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Layout options. */
public interface LayoutOptions extends Options {
    interface Builder<T> extends Options.Builder<T> {
    }
}
