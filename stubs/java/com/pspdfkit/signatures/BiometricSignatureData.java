/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.signatures;

/** Biometric data of a drawn signature. */
public class BiometricSignatureData {
}
