package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.acura.travelhq.R;

import common.DialogBuilder;
import common.Localizer;
import common.StringResolver;

public class InsufficientSpaceDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Back press and outside taps do not dismiss it, and no button is set either.
        setCancelable(false);

        StringResolver trHelper = Localizer.getInstance();

        return new DialogBuilder(getActivity())
           .setTitle(trHelper.getString("general.insufficient_storage"))
           .setMessage(trHelper.getString("general.insufficient_storage_text"))
           .setIcon(R.drawable.alert)
           .create();
    }
}
