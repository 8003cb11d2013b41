/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package common;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import com.acura.travelhq.R;
import com.pspdfkit.ui.PdfFragment;

/** The annotation-creation toolbar: its tools (highlight, signature: each picks its tool on the bound controller) while the creation mode's controller is bound. */
public class AnnotationCreationToolbar extends LinearLayout {
    public AnnotationCreationSource source;

    public AnnotationCreationToolbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xFF37474F);
        Button highlight = new Button(context);
        highlight.setId(R.id.pspdf__annotation_creation_toolbar_item_highlight);
        highlight.setText("Highlight");
        highlight.setOnClickListener(view -> {
            if (source instanceof PdfFragment.CreationMode) {
                ((PdfFragment.CreationMode) source).selectHighlightTool();
            }
        });
        addView(highlight);
        Button signature = new Button(context);
        signature.setId(R.id.pspdf__annotation_creation_toolbar_item_signature);
        signature.setText("Signature");
        signature.setOnClickListener(view -> {
            if (source instanceof PdfFragment.CreationMode) {
                ((PdfFragment.CreationMode) source).selectSignatureTool();
            }
        });
        addView(signature);
    }

    public void bind(AnnotationCreationSource source) {
        this.source = source;
    }

    public void unbind() {
        source = null;
    }
}
