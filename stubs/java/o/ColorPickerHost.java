/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A view that picks colours. */
public interface ColorPickerHost {
}
