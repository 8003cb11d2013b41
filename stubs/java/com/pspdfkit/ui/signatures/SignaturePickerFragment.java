/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.signatures;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import com.pspdfkit.internal.ui.dialog.signatures.DrawElectronicSignatureCanvasView;
import com.pspdfkit.internal.ui.dialog.signatures.SignatureControllerView;
import com.pspdfkit.internal.ui.dialog.signatures.a;
import com.pspdfkit.signatures.Signature;
import com.pspdfkit.signatures.SignatureStorage;
import io.reactivex.Completable;
import java.util.ArrayList;
import java.util.List;
import o.SignaturePickedNotifier;
import o.SignatureSaveTask;

/**
 * The signature picker dialog: a signature is drawn on its canvas (DrawElectronicSignatureCanvasView) in the ink colour
 * its colour picker (SignatureControllerView) tells; Accept keeps it in its storage (o.SignatureSaveTask), then tells its
 * listener which one was picked (o.SignaturePickedNotifier).
 */
public class SignaturePickerFragment extends AppCompatDialogFragment {
    private final SignatureStorage storage = new SignatureStorage();
    private ElectronicSignatureFragment.OnSignaturePickedListener listener;

    public SignatureStorage getSignatureStorage() {
        return storage;
    }

    public void setOnSignaturePickedListener(ElectronicSignatureFragment.OnSignaturePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        a colorListener = new a();
        SignatureControllerView colorPicker = new SignatureControllerView(context);
        colorPicker.setListener(colorListener);
        colorPicker.setCurrentlySelectedColor(colorListener.color);
        DrawElectronicSignatureCanvasView canvas = new DrawElectronicSignatureCanvasView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(colorPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(canvas, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("Accept", (dialog, which) -> {
                    List<List<PointF>> lines = new ArrayList<>();
                    for (List<PointF> line : canvas.getLines()) {
                        lines.add(new ArrayList<>(line));
                    }
                    accept(new Signature(lines, colorListener.color));
                })
                .setNegativeButton("Cancel", null)
                .create();
    }

    private void accept(Signature signature) {
        write owner = new write();
        Completable.fromAction(new SignatureSaveTask(owner, true, signature))
                .andThen(Completable.fromAction(new SignaturePickedNotifier(owner, true, signature)))
                .subscribe();
    }

    /** Work queued for the fragment. */
    public class write {
        public final SignaturePickerFragment this$0 = SignaturePickerFragment.this;

        /** Hands the picked signature on to the fragment's listener. */
        public void onSignaturePicked(Signature signature) {
            if (listener != null) {
                listener.onSignaturePicked(signature);
            }
        }
    }
}
