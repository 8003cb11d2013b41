/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Size options of an annotation tool. */
public interface SizeOptions extends Options {
}
