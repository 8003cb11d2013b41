/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal.views.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

/** A grid of colour swatches; a tap picks one and tells the listener. */
public class a extends View {
    private final List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a_2 listener;
    private boolean showSelectionIndicator;
    private int selectedColor;

    public a(Context context, List<Integer> colors, boolean showSelectionIndicator) {
        super(context);
        this.colors = new ArrayList<>(colors);
        this.showSelectionIndicator = showSelectionIndicator;
    }

    public interface a_2 {
        void a(a picker, int color);
    }

    public void setOnColorPickedListener(a_2 listener) {
        this.listener = listener;
    }

    public void setShowSelectionIndicator(boolean show) {
        this.showSelectionIndicator = show;
        invalidate();
    }

    /** Selects a colour. */
    public void b(int color) {
        this.selectedColor = color;
        invalidate();
    }

    /** The swatch size for the given width (five a row). */
    public int a(int width) {
        return Math.max(1, width / 5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = a(getWidth());
        for (int i = 0; i < colors.size(); i++) {
            paint.setColor(colors.get(i));
            int left = (i % 5) * size;
            int top = (i / 5) * size;
            canvas.drawRect(left, top, left + size, top + size, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int size = a(getWidth());
            int index = ((int) event.getY() / size) * 5 + (int) event.getX() / size;
            if (index >= 0 && index < colors.size()) {
                b(colors.get(index));
                if (listener != null) {
                    listener.a(this, colors.get(index));
                }
            }
        }
        return true;
    }
}
