/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Told about actions run on a document. */
public interface DocumentActionListener {
}
