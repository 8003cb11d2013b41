/*
 * Shows a live preview of overlay-text annotation settings: a padded FrameLayout holding one
 * TextView whose text, color, alpha, size, fill and font are copied from the creation controller.
 * bindController fills a transform matrix from the controller's fragment, applies the settings and
 * subscribes to settings changes. Each change reruns updateText, and unbindController removes the
 * subscription, so the two calls should be paired.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

public final class OverlayTextView extends FrameLayout implements PropertyInspectorView, AnnotationManager.SizeListener {
    private final AnnotationCreationController controller;
    /**
     * Filled by qk.a in bindController and passed with the controller's text size to wp.a, whose
     * result is applied as a pixel size.
     */
    private final Matrix matrix = new Matrix();
    private final TextView textView;

    public OverlayTextView(Context context, AnnotationCreationController annotationCreationController) {
        super(context);
        ik.a(annotationCreationController, "annotationCreationController");
        this.controller = annotationCreationController;
        pk itemMetrics = pk.a(context);
        int horizontalPadding = itemMetrics.b();
        int verticalPadding = itemMetrics.g();
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        this.textView = new TextView(context);
        this.textView.setIncludeFontPadding(false);
        this.textView.setSingleLine(false);
        this.textView.setTypeface(((Font) uf.t().a().getDefaultFont()).typeface);
        this.textView.setHeight(itemMetrics.d());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(this.textView, -1, -2);
        qq.a(this, () -> updateText());
    }

    private void updateText() {
        // Empty text also takes this branch, since repeating it would never lengthen the buffer.
        if (!this.controller.getRepeatOverlayText() || TextUtils.isEmpty(this.controller.getOverlayText())) {
            this.textView.setText(this.controller.getOverlayText());
        } else {
            StringBuilder sb = new StringBuilder();
            // Gives a rough character count to fill the view: columns times rows of text-size
            // cells, times 5. A 300x60 view at 30px text gives 10*2*5 = 100, so "DRAFT" is
            // appended 21 times, reaching 105 characters. The text size read here is the one set
            // by the previous call.
            int width = (int) ((((float) this.textView.getWidth()) / this.textView.getTextSize()) * (((float) this.textView.getHeight()) / this.textView.getTextSize()) * 5.0f);
            do {
                sb.append(this.controller.getOverlayText());
            } while (sb.length() <= width);
            this.textView.setText(sb.toString());
        }
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX.
        this.textView.setTextSize(0, wp.a(this.controller.getTextSize(), this.matrix));
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override
    public final void bindController(PdfFragment pdfFragment) {
        // The matrix must be filled before updateText uses it for the text size.
        qk.a(this.controller.getFragment(), this.matrix);
        updateText();
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        // Both inspector height limits are zero, and the suggested height is simply the measured
        // height.
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public final int getSuggestedHeight() {
        return getMeasuredHeight();
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onAnnotationCreationModeSettingsChange(AnnotationCreationController annotationCreationController) {
        updateText();
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void unbindController() {
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }
}
