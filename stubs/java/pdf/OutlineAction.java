/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package pdf;

/** The action an outline element runs. */
public abstract class OutlineAction {
}
