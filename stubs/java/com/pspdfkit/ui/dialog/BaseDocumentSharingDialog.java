/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.dialog;

import androidx.fragment.app.DialogFragment;

/** A dialog that asks how a document is shared; subclasses build its content. */
public abstract class BaseDocumentSharingDialog extends DialogFragment {
}
