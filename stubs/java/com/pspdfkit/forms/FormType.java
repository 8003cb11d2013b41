/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.forms;

public enum FormType {
    UNDEFINED, COMBOBOX, LISTBOX, PUSHBUTTON, RADIOBUTTON, SIGNATURE, TEXT
}
