/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** Controls the property inspector that views are bound to. */
public abstract class InspectorController {
}
