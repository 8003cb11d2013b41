/*
 * Builds a modal dialog with a single text field, prefilled with the last used custom DS URL that
 * newInstance passes in through the fragment arguments. The OK and cancel buttons close the
 * dialog.
 */
package com.prirero.android.ui.elements;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import androidx.appcompat.app.AlertDialog;

public class DsOverrideDialog extends DialogFragment {

    //Strings
    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    //Views
    private EditText mAddress;

    //Listeners
    private OverrideListener mListener;


    public interface OverrideListener {
    }

    /**
     * The URL goes into the arguments bundle, which survives fragment recreation, whereas the
     * listener is only set on a field of this instance.
     */
    public static DsOverrideDialog newInstance(String lastUsedCustomDsUrl, OverrideListener overrideListener) {
        DsOverrideDialog dialog = new DsOverrideDialog();
        dialog.setDsOverrideDialog(overrideListener);
        Bundle bundle = new Bundle();
        bundle.putString(LAST_USED_CUSTOM_DS_URL, lastUsedCustomDsUrl);
        dialog.setArguments(bundle);

        return dialog;
    }

    private void setDsOverrideDialog(OverrideListener overrideListener) {
        this.mListener = overrideListener;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Needs newInstance to have been used: without an arguments bundle, getArguments() returns
        // null and this line throws.
        String lastUsedCustomUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Only the buttons can dismiss the dialog; back presses and outside touches are ignored.
        setCancelable(false);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_ds_override, null);

        // The inflated layout root is cast directly, so it must be an EditText; a null URL leaves
        // the field empty.
        mAddress = (EditText) view;
        mAddress.setText(lastUsedCustomUrl);
        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OverrideListener listener = mListener;
                        mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OverrideListener listener = mListener;
                    }
                });

        return builder.create();
    }
}
