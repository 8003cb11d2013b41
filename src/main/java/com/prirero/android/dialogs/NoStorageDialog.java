/*
 * Builds a blocking alert telling the user that the SD card is missing and must be inserted.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;

import androidx.appcompat.app.AlertDialog;
import o.Translator;

public class NoStorageDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // No buttons are added and cancelling is off, so neither back nor outside taps close it.
        setCancelable(false);

        Translator trHelper = Translator.instance;

        return new AlertDialog.Builder(getActivity())
           .setTitle(trHelper.translate("general.sd_card_missed"))
           .setMessage(trHelper.translate("general.insert_sd_card"))
           .setIcon(R.drawable.alert)
           .create();
    }
}
