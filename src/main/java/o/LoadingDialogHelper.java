/*
 * Shows a blocking progress dialog and later replaces it with a dismissable message dialog.
 * showLoadingDialog builds a spinner from ProgressDrawable, colours it from the theme and shows a
 * non-cancelable AlertDialog. showMessageDialog closes the dialog if it is showing and opens a
 * cancelable one with a single positive button. The dialog field holds the most recent dialog
 * either method showed.
 */
package o;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pspdfkit.internal.ye;

public final class LoadingDialogHelper {

    public AlertDialog dialog;

    static void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public final void showLoadingDialog(Context context, int loadingRes) {
        // A throwaway LinearLayout is passed as the parent, with attachToRoot false, so the root
        // layout parameters resolve without the view being attached anywhere.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(2131624259, new LinearLayout(context), false);
        ImageView progressbar = contentView.findViewById(com.acura.travelhq.R.id.pspdf__alert_dialog_img);
        TextView loadingText = contentView.findViewById(com.acura.travelhq.R.id.pspdf__alert_dialog_label);
        loadingText.setText(loadingRes);
        ProgressDrawable progressDrawable = new ProgressDrawable(context, progressbar);
        progressDrawable.ring.backgroundColor = -1;
        progressDrawable.setAlpha(255);
        // One-entry colour array, so the ring uses only the resolved theme colour, starting at
        // index 0.
        int[] progressColors = new int[1];
        TypedValue typedValue = new TypedValue();
        // theme attribute holding the progress color
        context.getTheme().resolveAttribute(2130968826, typedValue, true);
        progressColors[0] = typedValue.data;
        ProgressDrawable.Ring ring = progressDrawable.ring;
        ring.colors = progressColors;
        ring.colorIndex = 0;
        progressDrawable.ring.colorIndex = 0;
        progressbar.setImageDrawable(progressDrawable);
        progressDrawable.start();
        // Not cancelable, so back presses and outside taps leave it open until showMessageDialog
        // or other code dismisses dialog.
        AlertDialog loadingDialog = new AlertDialog.Builder(context).setView(contentView).setCancelable(false).create();
        loadingDialog.show();
        dialog = loadingDialog;
    }

    public final void showMessageDialog(Context context, int messageRes) {
        Dialog currentDialog = dialog;
        // dialog is null before any dialog has been shown, so the check skips dismissing in that
        // case and when the dialog is already closed.
        if (currentDialog != null && currentDialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog messageDialog = new AlertDialog.Builder(context)
                .setMessage(messageRes)
                .setPositiveButton(ye.a(context, 2132017659, null),
                        new DismissClickListener())
                .setCancelable(true)
                .create();
        messageDialog.show();
        dialog = messageDialog;
    }
}
