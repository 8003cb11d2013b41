/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Builder of style options. */
public interface StyleOptionsBuilder<T> extends Options.Builder<T> {
}
