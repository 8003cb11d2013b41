/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.exceptions;

public class InvalidPSPDFKitLicenseException extends PSPDFKitException {
    public InvalidPSPDFKitLicenseException(String message) {
        super(message);
    }
}
