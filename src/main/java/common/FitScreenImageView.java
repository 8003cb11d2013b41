/*
 * Image view that, until marked as rendered, rescales its drawable to cover the device screen
 * whenever it gets a frame or a new drawable. A fit with a non-null drawable sets the flag, so
 * later layout passes and drawable swaps keep the first matrix unless setAlreadyRendered(false)
 * clears it.
 */
package common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

public class FitScreenImageView extends BaseImageView {
    /**
     * While true, setFrame and setImageDrawable leave the image matrix as it is.
     */
    private boolean mAlreadyRendered;

    public FitScreenImageView(Context context) {
        this(context, null, 0);
    }

    public FitScreenImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FitScreenImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mAlreadyRendered = false;
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if(!this.mAlreadyRendered) {
            this.fitImageToScreen();
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable is set before fitting because the fit reads its intrinsic size.
        super.setImageDrawable(drawable);
        if(!this.mAlreadyRendered) {
            this.fitImageToScreen();
        }
    }

    public void setAlreadyRendered(boolean z) {
        this.mAlreadyRendered = z;
    }

    // Scales the drawable around its center so that it covers the whole screen.
    private void fitImageToScreen() {
        Drawable drawable = this.getDrawable();
        if(drawable == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Display display = ((WindowManager)this.getContext().getSystemService("window")).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        // The larger ratio makes both sides cover the screen: a 1080x1920 screen and a 540x480
        // image give max(4.0, 2.0) = 4.0, so the width overflows and is cropped.
        float scale = Math.max(((float)screenHeight) / ((float)intrinsicHeight), ((float)screenWidth) / ((float)intrinsicWidth));
        // The image center goes to the origin, is scaled there, then goes to the screen center, so
        // any overflow is cropped equally on both sides.
        matrix.setTranslate(-((float)intrinsicWidth) / 2.0f, -((float)intrinsicHeight) / 2.0f);
        matrix.postScale(scale, scale, 0.0f, 0.0f);
        matrix.postTranslate(((float)screenWidth) / 2.0f, ((float)screenHeight) / 2.0f);
        this.setImageMatrix(matrix);
        this.mAlreadyRendered = true;
    }
}
