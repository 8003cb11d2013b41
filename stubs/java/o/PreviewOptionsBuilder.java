/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Builder of preview options. */
public interface PreviewOptionsBuilder<T> extends Options.Builder<T> {
}
