/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

/** The text-selection controller the selection-mode listeners are told about. */
public interface DataMigrator$Companion {
}
