/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.annotations.actions;

public enum ActionType {
    GOTO_REMOTE, HIDE, IMPORT_DATA, JAVASCRIPT, LAUNCH, RESET_FORM, URI
}
