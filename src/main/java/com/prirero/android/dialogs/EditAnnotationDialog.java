package com.prirero.android.dialogs;

import common.AnnotationEditText;
import common.DialogBuilder;
import common.Localizer;
import common.StringResolver;

/**
 * Edit variant of the annotation dialog. It reuses the base editor and arguments and adds Cancel
 * and Delete buttons.
 */
public class EditAnnotationDialog extends NewAnnotationDialog {
    private EditAnnotationListener editAnnotationDialogListener;

    public EditAnnotationDialog() {
    }

    public void setEditAnnotationListener(EditAnnotationListener listener) {
        editAnnotationDialogListener = listener;
    }

    @Override
    protected DialogBuilder getDialogBuilder(final AnnotationEditText editText) {
        StringResolver trHelper = Localizer.getInstance();
        // Chains onto the base builder, so the title and scrolling editor from NewAnnotationDialog
        // are kept.
        return super.getDialogBuilder(editText).setNegativeButton(
                        trHelper.getString("general.cancel"),
                        (dialog, which) -> {
                            // Do nothing.
                        }
            ).setNeutralButton(
                    trHelper.getString("general.delete"),
                    (dialog, which) -> {
                        // Do nothing.
                    }
            ).setPositiveButton(trHelper.getString("general.ok"), (dialog, which) -> {
                        if (editAnnotationDialogListener != null) {
                            editText.getText();
                        }
                    }
            );
    }

    public interface EditAnnotationListener {
    }
}
