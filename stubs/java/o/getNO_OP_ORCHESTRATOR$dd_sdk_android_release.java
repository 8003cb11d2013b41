/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The controller that selects annotations. */
public interface getNO_OP_ORCHESTRATOR$dd_sdk_android_release {
}
