/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.undo.exceptions;

/** An edit could not be undone. */
public class UndoEditFailedException extends RuntimeException {
    public UndoEditFailedException(String message) {
        super(message);
    }
}
