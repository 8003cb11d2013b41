/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.undo;

/** Told when the edits that can be undone or redone change. */
public interface OnUndoHistoryChangeListener {
}
