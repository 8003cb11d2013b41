/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.actionmenu;

/** An item of an action menu. */
public class ActionMenuItem {
}
