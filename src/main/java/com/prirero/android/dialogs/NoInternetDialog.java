/*
 * Warns that there is no internet connection and offers shortcuts to system settings. A Wi-Fi
 * button and a mobile-data button are each added only when some activity can handle the matching
 * intent, while Cancel is always present. Both the Cancel button and a dialog cancel by back press
 * or outside tap report to the listener through onCancelled.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;

import androidx.appcompat.app.AlertDialog;

import o.Translator;

public class NoInternetDialog extends DialogFragment {
    private NoInternetDialogListener noInternetDialogListener;

    public NoInternetDialog() {
    }

    public void setNoInternetDialogListener(NoInternetDialogListener noInternetDialogListener) {
        this.noInternetDialogListener = noInternetDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Translator trHelper = Translator.instance;
        AlertDialog.Builder builder = (new AlertDialog.Builder(this.getActivity())).setTitle(trHelper.translate("instantiation.internet_connection_missed")).setMessage(trHelper.translate("instantiation.turn_on_internet_connection")).setNeutralButton(trHelper.translate("general.cancel"),
                (dialog, which) -> {
                    if (this.noInternetDialogListener != null) {
                        this.noInternetDialogListener.onCancelled();
                    }

                }
        ).setIcon(R.drawable.alert);
        // resolveActivity returns null when nothing handles the action, so devices without a Wi-Fi
        // settings screen get no Wi-Fi button.
        Intent intentWifi = new Intent("android.settings.WIFI_SETTINGS");
        if (intentWifi.resolveActivity(this.getActivity().getPackageManager()) != null) {
            // Both settings buttons use the same request code, so a result cannot tell which
            // screen was opened.
            builder.setPositiveButton(trHelper.translate("instantiation.turn_on_wifi"), (dialog, which) -> NoInternetDialog.this.startActivityForResult(intentWifi, 27083));
        }

        final Intent intentData = new Intent("android.settings.DATA_ROAMING_SETTINGS");
        // When the roaming settings action is unresolved, this targets the phone app's settings
        // screen directly, and the check below runs again on that target.
        if (intentData.resolveActivity(this.getActivity().getPackageManager()) == null) {
            intentData.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
        }

        if (intentData.resolveActivity(this.getActivity().getPackageManager()) != null) {
            builder.setNegativeButton(trHelper.translate("instantiation.turn_on_networking_internet"), (dialog, which) -> NoInternetDialog.this.startActivityForResult(intentData, 27083));
        }

        return builder.create();
    }

    /**
     * Fires on back press or outside tap; a button click dismisses instead of cancelling, so
     * Cancel and this path each call the listener separately.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.noInternetDialogListener != null) {
            this.noInternetDialogListener.onCancelled();
        }

    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public interface NoInternetDialogListener {
        void onCancelled();
    }
}
