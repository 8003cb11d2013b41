/*
 * Shows a text-entry dialog for an annotation: onCreateDialog reads the title, hint and initial
 * text from the fragment arguments, builds an EditText, then hands it to getDialogBuilder, which
 * wraps it in a scroll view and adds OK and Cancel buttons. Subclasses override getDialogBuilder
 * to change the buttons while keeping the same field and title. The handlers only test the
 * listener field for null.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import o.Translator;

public class NewAnnotationDialog extends DialogFragment {
    /**
     * Argument keys that must be put in the Bundle given to setArguments before the dialog is
     * shown.
     */
    public static final String ANNOTATION_TITLE_ARG = "ANNOTATION_TITLE_ARG";
    public static final String ANNOTATION_HINT_ARG = "ANNOTATION_HINT_ARG";
    public static final String ANNOTATION_TEXT_ARG = "ANNOTATION_TEXT_ARG";
    private AnnotationDialogListener annotationDialogListener;
    private String annotationTitleArg;
    private String annotationHintArg;
    private String annotationTextArg;

    public NewAnnotationDialog() {
    }

    public void setNewAnnotationListener(AnnotationDialogListener annotationDialogListener) {
        this.annotationDialogListener = annotationDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before the dialog is created, or getArguments returns null here; a
        // missing key gives a null string, which leaves the hint or text empty.
        annotationTitleArg = getArguments().getString(ANNOTATION_TITLE_ARG);
        annotationHintArg = getArguments().getString(ANNOTATION_HINT_ARG);
        annotationTextArg = getArguments().getString(ANNOTATION_TEXT_ARG);
        EditText editText = new EditText(getActivity(), null);
        editText.setHint(annotationHintArg);
        editText.setText(annotationTextArg);
        // Goes through the overridable builder hook, so a subclass's buttons are the ones used.
        return getDialogBuilder(editText).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    protected AlertDialog.Builder getDialogBuilder(EditText editText) {
        ScrollView scrollView = new ScrollView(this.getActivity());
        // Minus one is MATCH_PARENT, so the scroll view fills its parent in width and height.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        scrollView.addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing.
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (NewAnnotationDialog.this.annotationDialogListener != null) {
                }

            }

            public void afterTextChanged(Editable s) {
                // Do nothing.
            }
        });
        return (new AlertDialog.Builder(NewAnnotationDialog.this.getActivity())).setTitle(this.annotationTitleArg).setView(scrollView).setPositiveButton(Translator.instance.translate("general.ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (NewAnnotationDialog.this.annotationDialogListener != null) {
                    editText.getText();
                }

            }
        }).setNegativeButton(Translator.instance.translate("general.cancel"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (NewAnnotationDialog.this.annotationDialogListener != null) {
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message keeps the dialog's teardown on a
        // configuration change from dismissing the fragment too.
        if (this.getDialog() != null && this.getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    public interface AnnotationDialogListener {
    }
}
