/*
 * Edit variant of the annotation text dialog: it reuses the parent's builder, with its scrolling
 * text field and prefilled arguments, and swaps in its own button set of Cancel, Delete and OK.
 */
package com.prirero.android.dialogs;

import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import o.Translator;

public class EditAnnotationDialog extends NewAnnotationDialog {
    /**
     * Stays null until setEditAnnotationListener is called; the OK handler checks it.
     */
    private EditAnnotationListener editAnnotationDialogListener;

    public EditAnnotationDialog() {
    }

    public void setEditAnnotationListener(EditAnnotationListener listener) {
        editAnnotationDialogListener = listener;
    }

    @Override
    protected AlertDialog.Builder getDialogBuilder(final EditText editText) {
        Translator trHelper = Translator.instance;
        // Setting the negative and positive buttons again replaces the parent's Cancel and OK, so
        // only these handlers run; Delete is the extra neutral button.
        return super.getDialogBuilder(editText).setNegativeButton(
                        trHelper.translate("general.cancel"),
                        (dialog, which) -> {
                            // Do nothing.
                        }
            ).setNeutralButton(
                    trHelper.translate("general.delete"),
                    (dialog, which) -> {
                        // Do nothing.
                    }
            ).setPositiveButton(trHelper.translate("general.ok"), (dialog, which) -> {
                        if (editAnnotationDialogListener != null) {
                            editText.getText();
                        }
                    }
            );
    }

    public interface EditAnnotationListener {
    }
}
