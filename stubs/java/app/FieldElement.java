/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package app;

/** A form element of a field. */
public class FieldElement {
}
