/*
 * Inspector item that shows a fixed suggestion text as a preview of annotation creation settings.
 * bindController styles the label from the creation controller's color, alpha, text size, fill
 * color and font, then registers for settings changes. Each later change restyles the label the
 * same way. unbindController removes the registration, so the two calls must be made as a pair.
 * The item reports 0 for both its minimum and maximum heights, and it suggests its measured
 * height.
 */
package o;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pspdfkit.R;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.pk;
import com.pspdfkit.internal.qk;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.wp;

public final class NoOpNetworkInfoProvider extends FrameLayout implements InspectorItemView, AnnotationModeManager.OnSettingsChangeListener {
    private final CreationModeController controller;
    private final Matrix matrix = new Matrix();
    private final TextView textView;

    @Override
    public final void onAnnotationCreationModeSettingsChange(CreationModeController changedController) {
        updateTextStyle();
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        // Returns 0, and the minimum height below returns 0 as well.
        return 0;
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return 0;
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        // Returns false, so view state restoration is turned off for this item.
        return false;
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onShown() {
    }

    /**
     * Builds the preview label with symmetric padding and a fixed height. It uses an initial
     * typeface until bindController applies the controller's styling.
     */
    public NoOpNetworkInfoProvider(Context context, CreationModeController creationModeController) {
        super(context);
        ik.a(creationModeController, "annotationCreationController");
        this.controller = creationModeController;
        pk dimensions = pk.a(context);
        int horizontalPadding = dimensions.b();
        int verticalPadding = dimensions.g();
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        TextView label = new TextView(context);
        this.textView = label;
        label.setIncludeFontPadding(false);
        // Multi-line is allowed, so a long suggestion wraps instead of being cut off.
        label.setSingleLine(false);
        label.setGravity(8388627);
        label.setTypeface(((FontEntry) uf.t().a().AudioAttributesCompatParcelizer()).typeface);
        label.setHeight(dimensions.d());
        label.setText((int) R.string.pspdf__annotation_creation_mode_property_suggestion);
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        addView(label, -1, -2);
    }

    private final void updateTextStyle() {
        this.textView.setTextColor(this.controller.getColor());
        this.textView.setAlpha(this.controller.getAlpha());
        // Unit 0 is pixels. The size is computed from the controller's text size and the matrix
        // that bindController prepares.
        this.textView.setTextSize(0, wp.a(this.controller.getTextSize(), this.matrix));
        this.textView.setBackgroundColor(this.controller.getFillColor());
        this.textView.setTypeface(this.controller.getFont().typeface);
    }

    @Override
    public final void bindController(InspectorController inspectorController) {
        // The matrix is handed over here before updateTextStyle reads it, so the first styling
        // uses the prepared matrix.
        qk.a(this.controller.getFragment(), this.matrix);
        updateTextStyle();
        // The listener is added on every bind. Without a matching unbind, the view keeps receiving
        // callbacks.
        this.controller.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
    }

    @Override
    public final int getSuggestedHeight() {
        // The result only has meaning after a measure pass; before that it is 0.
        return getMeasuredHeight();
    }

    @Override
    public final void unbindController() {
        this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
    }
}
