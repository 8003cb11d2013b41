/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

/** The text-selection mode's controller, which the viewer binds its toolbar and inspector to while that mode is on (ShowPdfFragment). */
public interface TextSelectionRequest {
}
