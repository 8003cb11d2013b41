package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class updateSession extends LinearLayout {

    /**
     * Marker view whose width is set by the parent's onMeasure.
     */
    public static final class Placeholder extends View {
        public Placeholder(Context context) {
            super(context);
        }
    }

    /**
     * View with a fixed minimum width given at construction.
     */
    public static final class MinWidthView extends View {
        public MinWidthView(Context context, int minWidth) {
            super(context);
            setMinimumWidth(minWidth);
        }
    }

    /**
     * Only views added through the one-argument addView are tracked here, and only tracked views
     * are sized in onMeasure.
     */
    public final List<View> childViews = new ArrayList<>();
    /**
     * Placeholder width from the last measure pass; 0 means no width could be given.
     */
    private int childWidth = 0;
    public boolean equalizeWidths = false;

    public updateSession(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View view) {
        childViews.add(view);
        super.addView(view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (equalizeWidths) {
            int targetChildWidth = 0;

            if (childViews != null && !childViews.isEmpty() && equalizeWidths) {
                int totalWidth = getMeasuredWidth();
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                // 10 dp, converted with the density captured at class load by
                // updateContextInPlugins.
                int spacingWidth = (int) updateContextInPlugins.dpToPx(10.0F);

                int spacerCount = 0;
                int otherChildrenWidth = 0;
                for (View childView : childViews) {
                    if (childView instanceof Placeholder) {
                        spacerCount++;
                        continue;
                    }
                    otherChildrenWidth += childView.getMeasuredWidth();
                    // Margins count toward the used width; the cast expects LinearLayout params.
                    ViewGroup.MarginLayoutParams childLayoutParams = (LayoutParams) childView.getLayoutParams();
                    if (childLayoutParams != null) {
                        otherChildrenWidth += (childLayoutParams.leftMargin + childLayoutParams.rightMargin);
                    }
                }

                // Spread the remaining width evenly over the placeholders.
                if (spacerCount != 0) {
                    // Example: measured width 400, padding 10 + 10, gap 20 px and other children
                    // 200 leave 160, shared by 2 placeholders as 80 each.
                    int spacerWidth = (totalWidth - (paddingLeft + paddingRight)) - spacingWidth - otherChildrenWidth;
                    spacerWidth = spacerWidth / spacerCount;
                    // A negative share leaves the width at 0, and integer division rounds small
                    // negatives toward 0, so both cases return without resizing.
                    if (spacerWidth >= 0) {
                        targetChildWidth = spacerWidth;
                    }
                }
            }

            this.childWidth = targetChildWidth;
            if (childWidth == 0) {
                return;
            }

            for (View childView : childViews) {
                MarginLayoutParams childLayoutParameters;

                if (childView instanceof Placeholder) {
                    if (childView.getParent() == null) {
                        // A detached placeholder is re-added at the front through super.addView,
                        // so it is not listed twice in childViews.
                        super.addView(childView, 0);
                    }
                    childLayoutParameters = (LayoutParams) childView.getLayoutParams();
                    childLayoutParameters.width = childWidth;
                    childView.setMinimumWidth(childWidth);
                } else {
                    childLayoutParameters = (LayoutParams) childView.getLayoutParams();
                    if (childLayoutParameters != null) {
                        childLayoutParameters.width = LayoutParams.WRAP_CONTENT;
                    }
                }
                // MeasureSpec.UNSPECIFIED passed as a whole spec means size 0, unspecified, so
                // each child takes its own preferred size. This layout's own measured size is left
                // as the first pass set it.
                childView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            }
        }
    }
}
