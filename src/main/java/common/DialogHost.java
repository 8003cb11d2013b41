package common;

/** A screen that acts on a click of its dialog's buttons (written from common.DialogButtonListener). */
public interface DialogHost {
    void onDialogClicked();

    static void onDialogClicked(DialogHost host) {
        host.onDialogClicked();
    }
}
