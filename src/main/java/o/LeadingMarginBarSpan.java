/*
 * Draws a thin horizontal bar through the vertical middle of each line it covers, using a copy of
 * the text paint, and adds no leading margin.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class LeadingMarginBarSpan implements LeadingMarginSpan {
    private final Rect bounds = PaintFactory.newRect();
    private final Paint paint = PaintFactory.newPaint();
    private final SpanTheme style;

    public LeadingMarginBarSpan(SpanTheme theme) {
        this.style = theme;
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint sourcePaint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int middle = top + (bottom - top) / 2;
        this.paint.set(sourcePaint);
        SpanTheme theme = this.style;
        Paint barPaint = this.paint;
        // Keep the text colour but draw it with a low fixed alpha.
        barPaint.setColor((barPaint.getColor() & 0xffffff) | 0x19000000);
        barPaint.setStyle(Paint.Style.FILL);
        int strokeWidth = theme.strokeWidth;
        // A negative theme width keeps the stroke width copied from the text paint.
        if (strokeWidth >= 0) {
            barPaint.setStrokeWidth((float) strokeWidth);
        }
        // Rounds the stroke width to whole pixels, then halves it and rounds again. A width of 3
        // gives 3, then 1.5 + 0.5 = 2, so the bar spans middle - 2 to middle + 2.
        int halfHeight = (int) (((int) (this.paint.getStrokeWidth() + 0.5f)) / 2.0f + 0.5f);
        int right;
        // For left-to-right text the bar runs from x to the canvas's right edge. Otherwise it ends
        // at x and starts one canvas width to its left.
        if (dir > 0) {
            right = canvas.getWidth();
        } else {
            right = x;
            x = x - canvas.getWidth();
        }
        this.bounds.set(x, middle - halfHeight, right, middle + halfHeight);
        canvas.drawRect(this.bounds, this.paint);
    }
}
