/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** What the signature UI collected beside the signature. */
public final class SignatureUiData {
}
