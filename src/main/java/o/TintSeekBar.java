/*
 * SeekBar that hands extra drawing and drawable-state updates to a SeekBarTintHelper, set up from
 * the same attributes and style as the bar.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class TintSeekBar extends SeekBar {
    private final SeekBarTintHelper tintHelper;

    public TintSeekBar(Context context) {
        this(context, null);
    }

    public TintSeekBar(Context context, AttributeSet attributeSet) {
        // default seek bar style attribute
        this(context, attributeSet, 2130969862);
    }

    public TintSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ThemeChecker.check(this, getContext());
        this.tintHelper = new SeekBarTintHelper(this);
        // The helper reads its attributes with the same default style passed to the base class.
        this.tintHelper.loadFromAttributes(attributeSet, i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            // The helper draws after the base bar, so its output lies on top, and both steps run
            // under the view's lock.
            this.tintHelper.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forwarded so the helper's drawables follow the view's pressed, focused and other states.
        this.tintHelper.onDrawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        // Lets the helper skip state animations together with the base drawables.
        this.tintHelper.onJumpDrawablesToCurrentState();
    }
}
