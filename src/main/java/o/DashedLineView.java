/*
 * Custom view that strokes a square outline with a dash pattern scaled to its own height. The
 * three constructors share init, which sets up the paint and a handler. Any message posted to that
 * handler resets the paint to white and triggers a redraw. The first onDraw fixes the dash pattern
 * from the canvas height and reuses it on later draws.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {
    private int viewSize = 0;
    public Handler handler;
    public Paint paint;
    private boolean dashApplied;

    public DashedLineView(Context context) {
        super(context);
        this.init();
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 5 dp converted to pixels, so the line keeps the same physical thickness
        // across screen densities.
        this.paint.setStrokeWidth(DisplayUtils.dpToPx(5f));
        // -1 as an ARGB int is opaque white.
        this.paint.setColor(-1);
        // The no-argument Handler constructor binds to the looper of the thread running init,
        // normally the UI thread, so handleMessage can safely call invalidate.
        this.handler = new Handler() {
            @Override  // android.os.Handler
            public final void handleMessage(Message message) {
                if(DashedLineView.this.paint != null) {
                    DashedLineView.this.paint.setColor(-1);
                }

                DashedLineView.this.invalidate();
            }
        };
    }

    @Override  // android.view.View
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0);
        // The pattern is computed only once, from the first canvas height; a later size change
        // keeps the old intervals. For a height of 100, viewSize/4 is 25, and the intervals become
        // 25 on, then 50 off, 50 on, repeating.
        if(!this.dashApplied) {
            this.viewSize = canvas.getHeight();
            this.paint.setPathEffect(new DashPathEffect(new float[]{((float)(this.viewSize / 4)), ((float)(this.viewSize - this.viewSize / 4 * 2)), ((float)(this.viewSize / 4 * 2)), ((float)(this.viewSize - this.viewSize / 4 * 2)), ((float)(this.viewSize / 4 * 2)), ((float)(this.viewSize - this.viewSize / 4 * 2)), ((float)(this.viewSize / 4 * 2)), ((float)(this.viewSize - this.viewSize / 4 * 2))}, 0f));
            this.dashApplied = true;
        }

        // The side length comes from the height alone, so on a view wider than it is tall the area
        // past that width is left undrawn.
        canvas.drawRect(0f, 0f, ((float)this.viewSize), ((float)this.viewSize), this.paint);
    }
}
