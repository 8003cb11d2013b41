/*
 * Shows a modal dialog that asks for a diagnostic password. When the typed text equals an entry of
 * a fixed list, it notifies the listener given to newInstance, passing the fragment's context. A
 * mismatch or cancel only closes the dialog.
 */
package com.prirero.android.ui.elements;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import o.Translator;

public class DiagnosticSignInDialogFragment extends DialogFragment {

    private OnPasswordMatchedListener mListener;
    private String mEnteredPassword;
    /**
     * A fixed-size list from Arrays.asList; membership is the only check made on the entered text.
     */
    private List<String> passwords = Arrays.asList(new String[]{"<diagnostic-password-1>", "<diagnostic-password-2>", "<diagnostic-password-3>"});

    public DiagnosticSignInDialogFragment(){}

    /**
     * The listener is kept only in a field, not in the fragment arguments, so an instance the
     * system recreates through the empty constructor has none, and a match then calls nothing.
     */
    public static DiagnosticSignInDialogFragment newInstance(OnPasswordMatchedListener matchedPasswordListener) {
        DiagnosticSignInDialogFragment fragment = new DiagnosticSignInDialogFragment();
        fragment.setMatchedPasswordListener(matchedPasswordListener);

        return fragment;
    }

    private void setMatchedPasswordListener(OnPasswordMatchedListener matchedPasswordListener) {
        this.mListener = matchedPasswordListener;
    }

    public interface OnPasswordMatchedListener {
        public void onPasswordMatched(Context context);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final Translator localizer = Translator.instance;

        // Back presses and outside touches do not dismiss the dialog; only the two buttons close
        // it.
        setCancelable(false);

        final DiagnosticSignInDialogFragment fragment = this;

        // The layout's root view must be an EditText, because it is cast directly and used as the
        // whole dialog content.
        @SuppressLint("InflateParams") final EditText input = (EditText) inflater.inflate(R.layout.dialog_diagnostic_login, null);
        builder.setView(input)
                .setTitle(localizer.translate("diagnostic.validation.alert.title"))
                .setMessage(localizer.translate("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fragment.mEnteredPassword = input.getText().toString();

                        // Exact, case-sensitive comparison through List.contains; with a null
                        // listener the callback is skipped even on a match.
                        if (fragment.passwords.contains(fragment.mEnteredPassword) && fragment.mListener != null) {
                            fragment.mListener.onPasswordMatched(getContext());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing to do, the dialog just closes.
                    }
                });
        return builder.create();
    }

}
