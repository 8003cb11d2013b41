/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Display options. */
public interface DisplayOptions extends Options {
    interface Builder<T> extends Options.Builder<T> {
    }
}
