/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

/** The document-editing session the editing listeners are told about. */
public interface DocumentEditingOperation {
}
