/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.undo.exceptions;

/** An edit could not be redone. */
public class RedoEditFailedException extends RuntimeException {
    public RedoEditFailedException(String message) {
        super(message);
    }
}
