/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.DialogInterface;

/** Dismisses the dialog whose button was clicked. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoadingDialogHelper.dismissDialog(dialog);
    }
}
