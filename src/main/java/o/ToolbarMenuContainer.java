package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.List;

/**
 * Container for {@link ToolbarMenuView}.
 * <p>
 * The menu view is wrapped in a {@link HorizontalScrollView} or a {@link ScrollView}, depending on the menu position, so that menu items
 * which do not fit in one row/column can be scrolled.
 */
public final class ToolbarMenuContainer extends ViewGroup {
    final ToolbarMenuView menuView;
    private final int fadingEdgeLength;

    private HorizontalScrollView horizontalScrollView;
    private ScrollView verticalScrollView;
    private int backgroundColor;

    public ToolbarMenuContainer(Context context) {
        this(context, (AttributeSet) null);
    }

    public ToolbarMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarMenuContainer(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menuView = new ToolbarMenuView(context, attrs, defStyleAttr);
        menuView.setIsSubmenu(true);

        fadingEdgeLength = qq.a(getContext(), 48);
    }

    /**
     * Set background color to a view of this menu.
     */
    @Override
    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
        menuView.setBackgroundColor(color);

        // The color lives in a newly built drawable, so every background change must rebuild it
        // for the corners to stay correct.
        updateBackground();
    }

    /**
     * Updates background of ToolbarMenuContainer, rounding the corners on the side facing away from the menu position.
     */
    private void updateBackground() {
        final ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // This value is in pixels because GradientDrawable takes raw pixel radii.
        float radius = 8.0F;
        // Radii are listed in pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. TOP rounds the bottom two corners, LEFT rounds the right-hand pair, and every
        // other position rounds the left-hand pair.
        gd.setCornerRadii(position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP
                // top
                ? new float[] {0, 0, 0, 0, radius, radius, radius, radius}
                : position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT
                // left
                ? new float[] {0, 0, radius, radius, radius, radius, 0, 0}
                // right
                : new float[] {radius, radius, 0, 0, 0, 0, radius, radius});

        gd.setColor(backgroundColor);

        BackgroundHelper.applyBackground(this, gd);
    }

    /**
     * Returns {@link ToolbarCoordinatorLayout.LayoutParams.Position} of parent view of this {@link ToolbarMenuContainer}.
     */
    final ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        // We may not be attached yet, so default to top.
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        // This check is false when there is no parent at all, which keeps the TOP default.
        if (getParent() instanceof MenuToolbarView) {
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((MenuToolbarView) getParent()).getLayoutParams();
            if (layoutParams != null) {
                position = layoutParams.AudioAttributesCompatParcelizer;
                if (position == null) {
                    // The second field is used only when the first one is null.
                    position = layoutParams.RemoteActionCompatParcelizer;
                }
            }
        }
        return position;
    }

    /**
     * Sets menu items to be displayed in {@link ToolbarMenuView}.
     */
    public final void setMenuItems(List<ContextualToolbarMenuItem> menuItems) {
        menuView.setMenuItems(menuItems);
    }

    @Override
    public final void removeAllViews() {
        // The scroll views leave this container and menuView loses its own children.
        super.removeAllViews();
        if (menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuView.removeAllViews();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Update background when the layout changes.
        if (changed) {
            updateBackground();
        }

        // This lays out only the scroll view for the current position, relying on onMeasure having
        // attached it for that same position.
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScrollView != null) {
                horizontalScrollView.layout(0, 0, horizontalScrollView.getMeasuredWidth(), horizontalScrollView.getMeasuredHeight());
            }
        } else {
            if (verticalScrollView != null) {
                verticalScrollView.layout(0, 0, verticalScrollView.getMeasuredWidth(), verticalScrollView.getMeasuredHeight());
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getPosition() == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            if (horizontalScrollView == null) {
                horizontalScrollView = new HorizontalScrollView(getContext());
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.setHorizontalFadingEdgeEnabled(true);
                horizontalScrollView.setFadingEdgeLength(fadingEdgeLength);
                // A new scroll view means the position changed, so the rounded corners must be
                // redrawn.
                updateBackground();
            }

            // Only one scroll view is attached at a time. Switching position discards the other
            // one so menuView can move.
            if (verticalScrollView != null && verticalScrollView.getParent() == this) {
                removeView(verticalScrollView);
                verticalScrollView.removeAllViews(); // Detach menuView so it can be added to the other scroll view.
            }

            // Wrap menuView in a horizontal scroll view if menu is in top position.
            if (horizontalScrollView.getParent() == null) {
                // This runs only when the scroll view is unattached, because adding a view that
                // already has a parent throws.
                horizontalScrollView.addView(menuView);
                addView(horizontalScrollView);
            }

            // For example, with AT_MOST 300 and a preferred size of 500, the width becomes
            // getScrollableSize(300) and the mode stays AT_MOST. EXACTLY and UNSPECIFIED specs
            // pass through unchanged.
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // In case menu items do not fit into menu they are wrapped in scrollable view. That may get scrolled either vertically,
            // either horizontally. Hence the menu itself should get to disposal all available space.
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            int widthMeasureSpecToUse;
            // Allow for scrolling if we got AT_MOST width and the menu view is bigger than AT_MOST width.
            if (mode == MeasureSpec.AT_MOST && menuView.getPreferredSize() > width) {
                // Update width to menu items size to allow for scrolling.
                width = menuView.getScrollableSize(width);
            }

            widthMeasureSpecToUse = MeasureSpec.makeMeasureSpec(width, mode);

            horizontalScrollView.measure(widthMeasureSpecToUse, heightMeasureSpec);
            // The container adopts the scroll view's measured size, so it never reports more than
            // its only child.
            setMeasuredDimension(horizontalScrollView.getMeasuredWidth(), horizontalScrollView.getMeasuredHeight());
        } else {
            if (verticalScrollView == null) {
                verticalScrollView = new ScrollView(getContext());
                verticalScrollView.setVerticalScrollBarEnabled(false);
                verticalScrollView.setVerticalFadingEdgeEnabled(true);
                verticalScrollView.setFadingEdgeLength(fadingEdgeLength);
                updateBackground();
            }

            if (horizontalScrollView != null && horizontalScrollView.getParent() == this) {
                removeView(horizontalScrollView);
                horizontalScrollView.removeAllViews(); // Detach menuView so it can be added to the other scroll view.
            }

            // Wrap menuView in a vertical scroll view if menu is in side position.
            if (verticalScrollView.getParent() == null) {
                verticalScrollView.addView(menuView);
                addView(verticalScrollView);
            }

            // This mirrors the TOP branch on the height axis.
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // In case menu items do not fit into menu they are wrapped in scrollable view. That may get scrolled either vertically,
            // either horizontally. Hence the menu itself should get to disposal all available space.
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int heightMeasureSpecToUse;
            // Allow for scrolling if we got AT_MOST height and the menu view is bigger than AT_MOST height.
            if (mode == MeasureSpec.AT_MOST && menuView.getPreferredSize() > height) {
                // Update height to menu items size to allow for scrolling.
                height = menuView.getScrollableSize(height);
            }

            heightMeasureSpecToUse = MeasureSpec.makeMeasureSpec(height, mode);

            // Only the height spec is adjusted, and the width spec passes through as given.
            verticalScrollView.measure(widthMeasureSpec, heightMeasureSpecToUse);
            setMeasuredDimension(verticalScrollView.getMeasuredWidth(), verticalScrollView.getMeasuredHeight());
        }
    }
}
