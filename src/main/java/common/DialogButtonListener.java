/*
 * Passes any dialog button click to DialogHost.onDialogClicked with the host given at
 * construction, whichever button was pressed.
 */
package common;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    private DialogHost event;

    public DialogButtonListener(DialogHost event) {
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogHost.onDialogClicked(this.event);
    }
}
