/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A spinning progress ring drawn in its ring's colours over its background colour. */
public class ProgressDrawable extends Drawable implements Animatable {
    public final Ring ring = new Ring();
    private final View parent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private float rotation;

    public ProgressDrawable(Context context, View parent) {
        this.parent = parent;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
    }

    /** The ring: its colours, the one in use and the background. */
    public static final class Ring {
        public int[] colors = {0xFF000000};
        public int colorIndex;
        public int backgroundColor;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        box.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        paint.setColor(ring.colors[ring.colorIndex % ring.colors.length]);
        canvas.drawArc(box, rotation, 270, false, paint);
        if (running) {
            rotation = (rotation + 10) % 360;
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
