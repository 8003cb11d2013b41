/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The title a PDF activity shows, handed to o.PdfActivityListener.onSetActivityTitle. */
public class ActivityTitle {
}
