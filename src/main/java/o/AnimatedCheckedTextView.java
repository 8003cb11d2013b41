/*
 * A CheckedTextView that draws its check mark itself so the mark can slide in when the view
 * becomes checked. setChecked starts a 300 ms CheckAnimation only when the state goes from
 * unchecked to checked. On each frame that animation writes offset and scale on the view and
 * requests a new pass. onDraw reads those two fields: it removes the drawable, pads the left so
 * the text clears scale times the mark width, and draws the text. It then places and draws the
 * mark at padEnd plus offset times the mark width.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckedTextView;

public class AnimatedCheckedTextView extends CheckedTextView {
    /**
     * Kept here because onDraw briefly calls setCheckMarkDrawable(null), so the framework's own
     * copy cannot be read back during drawing.
     */
    private Drawable checkDrawable;
    /**
     * Fractions of the mark width: offset moves the mark's left edge and scale sets how far the
     * text is pushed right. Before any animation, offset 0 puts the mark at padEnd and scale 1.5
     * indents the text by one and a half mark widths.
     */
    private float offset = 0;
    private float scale = 1.5F;

    public AnimatedCheckedTextView(Context context) {
        super(context);
    }

    public AnimatedCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setCheckMarkDrawable(Drawable d) {
        super.setCheckMarkDrawable(d);
        this.checkDrawable = d;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean oldValue = this.isChecked();

        super.setChecked(checked);

        // Comparing against the state before super.setChecked means repeated setChecked(true)
        // calls or unchecking never restart the animation.
        if (this.isChecked() && !oldValue) {
            Animation ani = new CheckAnimation();
            ani.setDuration(300);

            this.startAnimation(ani);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = this.checkDrawable;
        float densityScale = this.getResources().getDisplayMetrics().density;
        int checkedSize = 0;

        if (d != null && this.isChecked()) {
            // The mark is 14 dp only when a drawable exists and the view is checked. Otherwise
            // checkedSize stays 0, so the text sits at padEnd and the mark gets zero-size bounds.
            checkedSize = (int) (14 * densityScale);
        }

        int padStart = (int) (12 * densityScale);
        int padEnd = (int) (22 * densityScale);

        // Draw the text without the check mark, then draw the check mark by hand at the animated offset
        this.setCheckMarkDrawable(null);
        // Worked example at density 2: padEnd is 44 and checkedSize is 28, so scale 1.5 gives a
        // left padding of 44 + 42 = 86 px for the text.
        this.setPadding((int)(padEnd + scale * checkedSize), padStart, padEnd, padStart);
        super.onDraw(canvas);
        // During the first half of the animation offset runs from -0.5 to 0, so with checkedSize
        // 28 and padEnd 44 the mark's left edge moves from 30 px to 44 px.
        int checkStart = (int)(padEnd + offset * checkedSize);
        this.setPadding(checkStart, padStart, padEnd, padStart);
        this.setCheckMarkDrawable(d);

        if (d != null) {
            // Only CENTER_VERTICAL and BOTTOM move the mark; any other vertical gravity leaves y
            // at 0, the top edge.
            int verticalGravity = this.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            int y = 0;

            switch (verticalGravity) {
                case Gravity.CENTER_VERTICAL:
                    y = (this.getHeight() - checkedSize) / 2;
                    break;
                case Gravity.BOTTOM:
                    y = this.getHeight() - checkedSize;
                    break;
            }

            // getScrollX is added so the mark keeps its place in the visible area when the view is
            // scrolled horizontally.
            d.setBounds(this.getScrollX() + checkStart, y, this.getScrollX() + (checkStart + checkedSize), checkedSize + y);
            d.draw(canvas);
        }

        // Between draws the padding is left at padEnd on both sides; the next onDraw sets it again
        // before drawing.
        this.setPadding(padEnd, padStart, padEnd, padStart);
    }

    final class CheckAnimation extends Animation {
        private AnimatedCheckedTextView owner;

        private CheckAnimation() {
            this.owner = AnimatedCheckedTextView.this;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation t) {
            float offset;
            float scale;

            // The first half slides the mark in while scale stays 1. The second half holds offset
            // at 0 and grows scale from 1 to 2, pushing the text right; for example, 0.75 gives
            // scale 1.5.
            if (interpolatedTime <= 0.5F) {
                offset = interpolatedTime - 0.5F;
                scale = 1.0F;
            } else {
                offset = 0.0F;
                scale = (interpolatedTime - 0.5F) * 2 + 1;
            }

            AnimatedCheckedTextView.this.offset = offset;
            AnimatedCheckedTextView.this.scale = scale;

            // Asks for a new pass so that onDraw picks up the freshly written offset and scale.
            this.owner.requestLayout();
        }

        @Override
        public final boolean willChangeBounds() {
            return false;
        }

        @Override
        public final boolean willChangeTransformationMatrix() {
            return false;
        }
    }
}
