/*
 * Wraps a color picker in a vertical scroll view so it can serve as a ColorPickerInspectorView.
 * The constructor copies the color list, builds the picker with the selection indicator on, passes
 * it the int argument and fills the scroll view with it. Height queries rely on measurements: the
 * maximum is the picker's measured height, and the minimum scales a width-derived picker value by
 * the color count. Controller binding and show or hide callbacks do nothing, and view state
 * restoration is reported as off.
 */
package o;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

import java.util.ArrayList;
import java.util.List;

public final class ColorPickerScrollView extends ScrollView implements ColorPickerInspectorView.IconCompatParcelizer {
    private final List<Integer> colors;
    private com.pspdfkit.internal.views.picker.a colorPicker;

    public final void setShowSelectionIndicator(boolean z) {
        this.colorPicker.setShowSelectionIndicator(z);
    }

    @Override
    public final void setOnColorPickedListener(final ColorPickerInspectorView.write listener) {
        // A non-null listener is wrapped in ColorPickedListener together with this view; null
        // clears the picker's listener instead of wrapping it.
        if (listener != null) {
            this.colorPicker.setOnColorPickedListener(new ColorPickedListener(this, listener));
        } else {
            this.colorPicker.setOnColorPickedListener(null);
        }
    }

    @Override
    public final void bindController(InspectorController controller) {
    }

    @Override
    public final void unbindController() {
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final boolean isViewStateRestorationEnabled() {
        return false;
    }

    @Override
    public final void onShown() {
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final int getSuggestedHeight() {
        // Measured sizes are 0 until a measure pass has run, so this and the height methods below
        // are only useful after layout.
        return getMeasuredHeight();
    }

    @Override
    public final int getMinimumHeight() {
        // The factor is min(colors / 5, 1.5), and the product is cast to int. For example, 8 colors
        // give 1.6, capped to 1.5. Fewer than 5 colors give a fraction of the row height.
        return (int) ((this.colorPicker.a(getMeasuredWidth()) + 10) * Math.min(this.colors.size() / 5.0f, 1.5d));
    }

    @Override
    public final int getPropertyInspectorMinHeight() {
        return getMinimumHeight();
    }

    @Override
    public final int getPropertyInspectorMaxHeight() {
        // The full measured height of the picker, so the inspector may grow until every color is
        // shown without scrolling.
        return this.colorPicker.getMeasuredHeight();
    }

    public ColorPickerScrollView(Context context, List<Integer> list, int i) {
        super(context);
        ik.a(list, "colors");
        // The list is copied, so later changes to the caller's list do not reach the colors held
        // here or handed to the picker.
        this.colors = new ArrayList(list);
        this.colorPicker = new com.pspdfkit.internal.views.picker.a(context, this.colors, false);
        this.colorPicker.setShowSelectionIndicator(true);
        this.colorPicker.b(i);
        // Both -1 values are MATCH_PARENT, so the picker fills the scroll view's width and height.
        addView(this.colorPicker, new ViewGroup.LayoutParams(-1, -1));
    }

    @Override
    public final void setState(Parcelable parcelable) {
        ViewStateSupport.checkState();
    }

    @Override
    public final Parcelable AudioAttributesCompatParcelizer() {
        return ViewStateSupport.createState();
    }
}
