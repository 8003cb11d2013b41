/*
 * An ImageView that, once it has a drawable, takes the drawable's aspect ratio and fits inside the
 * measure-spec sizes. It keeps the limiting dimension and scales the other. Without a drawable it
 * measures like a plain ImageView.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AspectRatioImageView
        extends ImageView
{
    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(i, i2);
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int intrinsicWidth = View.MeasureSpec.getSize(drawable.getIntrinsicWidth());
        int intrinsicHeight = View.MeasureSpec.getSize(drawable.getIntrinsicHeight());
        double d = (double) intrinsicWidth;
        double d2 = (double) intrinsicHeight;
        double d3 = d / d2;
        double d4 = (double) size;
        double d5 = (double) size2;
        // Only spec sizes are read, not modes. Example: a 200x100 drawable in 300x300 has ratio 2,
        // not below 1, so the height becomes 100*300/200 = 150 and the result is 300x150.
        if ((d3 < d4 / d5 ? 1 : 0) != 0) {
            d4 = d * ((((float) size2) / intrinsicHeight)*((double) 1));
        } else {
            d5 = d2 * ((((float) size) / intrinsicWidth)*((double) 1));
        }
        super.setMeasuredDimension((int) Math.round(d4), (int) Math.round(d5));
    }
}
