/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A configuration whose editors return their own builder type. */
public interface Keyed {
    interface Holder<T> {
    }
}
