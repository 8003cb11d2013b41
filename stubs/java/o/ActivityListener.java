/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Base of the PDF activity's listeners (o.PdfActivityListener); the tree calls none of its own callbacks. */
public interface ActivityListener {
}
