/*
 * Forwards any dialog button click to ActivityDialogActions.handleClick with the activity given at
 * construction, whatever dialog or button fired.
 */
package o;

import android.content.DialogInterface;

import com.prirero.android.PrireRoActivity;

public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    private PrireRoActivity activity;

    public ActivityDialogListener(PrireRoActivity prireRoActivity) {
        this.activity = prireRoActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ActivityDialogActions.handleClick(this.activity);
    }
}
