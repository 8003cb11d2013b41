/*
 * Builds a blocking alert that reports insufficient storage, with a translated title and text and
 * an alert icon.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;

import androidx.appcompat.app.AlertDialog;
import o.Translator;

public class InsufficientSpaceDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // With no buttons and cancelling off, back presses and outside taps cannot close this
        // dialog.
        setCancelable(false);

        Translator trHelper = Translator.instance;

        return new AlertDialog.Builder(getActivity())
           .setTitle(trHelper.translate("general.insufficient_storage"))
           .setMessage(trHelper.translate("general.insufficient_storage_text"))
           .setIcon(R.drawable.alert)
           .create();
    }
}
