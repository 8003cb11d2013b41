/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.signatures;

/** The outcome of checking a document's digital signature (no engine here checks one; the type only travels). */
public final class DigitalSignatureValidationResult {
}
