/*
 * Confirmation dialog on top of SimpleDialog: showSelf stores the caller's yes and no handlers,
 * then delegates, and onBuilderConstructed attaches them as the OK and Cancel buttons.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

public class YesNoDialog extends SimpleDialog {
    /**
     * The defaults are no-op handlers, so both buttons exist even when callers pass null.
     */
    private DialogInterface.OnClickListener onYesListener = (dialog, which) -> {
        // Do nothing
    };
    private DialogInterface.OnClickListener onNoListener = (dialog, which) -> {
        // Do nothing
    };

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }

    @Override
    protected void onBuilderConstructed(AlertDialog.Builder builder) {
        builder.setPositiveButton(trHelper.translate("general.ok"), this.onYesListener);
        builder.setNeutralButton(trHelper.translate("general.cancel"), this.onNoListener);
    }

    public void showSelf(FragmentManager manager, String title, String message, DialogInterface.OnClickListener onYesListener) {
        this.showSelf(manager, title, message, onYesListener, null);
    }

    public void showSelf(FragmentManager manager, String title, String message, DialogInterface.OnClickListener onYesListener, DialogInterface.OnClickListener onNoListener) {
        // A null argument keeps whatever handler is already stored, including one from an earlier
        // showSelf on the same instance.
        if (onYesListener != null) {
            this.onYesListener = onYesListener;
        }

        if (onNoListener != null) {
            this.onNoListener = onNoListener;
        }

        super.showSelf(manager, title, message);
    }
}
