/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** A border style offered for annotations. */
public class BorderStylePreset {
}
