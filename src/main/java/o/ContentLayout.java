package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The app's base layout: a ConstraintLayout whose children carry {@link LayoutParams}, which name
 * the ratio of a child {@code aspectRatio} and its share of a chain {@code weight}.
 */
public class ContentLayout extends ConstraintLayout {

    public ContentLayout(Context context) {
        super(context);
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A child's new parameters reach here through setLayoutParams, whose layout request makes
        // ConstraintLayout read the constraints again.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams params = getChildAt(i).getLayoutParams();
            if (params instanceof LayoutParams) {
                ((LayoutParams) params).sync();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ConstraintLayout.LayoutParams
                ? new LayoutParams((ConstraintLayout.LayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** ConstraintLayout's parameters, with the ratio and chain weight under their names here. */
    public static class LayoutParams extends ConstraintLayout.LayoutParams {
        /** Width to height of the child, e.g. "16:9" (ConstraintLayout's dimensionRatio). */
        public String aspectRatio;
        /** The child's share of a horizontal chain (ConstraintLayout's horizontalWeight). */
        public float weight = -1f;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            aspectRatio = dimensionRatio;
            weight = horizontalWeight;
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ConstraintLayout.LayoutParams source) {
            super(source);
            aspectRatio = source.dimensionRatio;
            weight = source.horizontalWeight;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Hands the ratio and weight on to ConstraintLayout. */
        void sync() {
            dimensionRatio = aspectRatio;
            horizontalWeight = weight;
        }
    }
}
