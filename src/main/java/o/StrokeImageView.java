/*
 * Image view whose three constructors all call initPaint to prepare an anti-aliased white stroke
 * paint, which is kept in a field. The size hook only defers to ImageView.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

public class StrokeImageView extends ImageView {

    private Paint paint;

    public StrokeImageView(Context context) {
        super(context);
        initPaint();
    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The getColor overload that takes a theme exists from API 23; older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            paint.setColor(getResources().getColor(android.R.color.white, null));
        } else {
            paint.setColor(getResources().getColor(android.R.color.white));
        }
        paint.setStyle(Paint.Style.STROKE);
        // Converts 2 dp to pixels for the display density, e.g. 6 px at a density of 3.0.
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
