/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Builder of state options. */
public interface StateOptionsBuilder<T> extends Options.Builder<T> {
}
