/*
 * Draws a text label in a paragraph's leading margin, which is at least the theme's marginWidth
 * wide and widens to fit the label. measureSpans caches each span's label width from the
 * TextView's paint so getLeadingMargin can answer before drawing, and each draw re-measures with
 * the layout's paint and updates that cache.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

public class TextLeadingMarginSpan implements LeadingMarginSpan {
    private final String text;
    /**
     * Zero, or the label width in pixels when it exceeds marginWidth, rounded by adding 0.5 before
     * truncating.
     */
    private int measuredWidth;
    private final SpanTheme style;
    private final Paint paint = PaintFactory.create();

    public static void measureSpans(TextView textView, CharSequence text) {
        if (!(text instanceof Spanned)) {
            return;
        }
        Spanned spanned = (Spanned) text;
        TextLeadingMarginSpan[] spans = spanned.getSpans(0, text.length(), TextLeadingMarginSpan.class);
        if (spans != null) {
            Paint paint = textView.getPaint();
            for (TextLeadingMarginSpan span : spans) {
                span.measuredWidth = (int) (paint.measureText(span.text) + 0.5f);
            }
        }
    }

    public TextLeadingMarginSpan(SpanTheme status, String text) {
        this.style = status;
        this.text = text;
    }

    public int getLeadingMargin(boolean first) {
        return Math.max(measuredWidth, style.marginWidth);
    }

    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Only the first line of the paragraph where this span starts gets the label, so it is
        // drawn once.
        if (!first || !(text instanceof Spanned) ||
                ((Spanned) text).getSpanStart(this) != start) {
            return;
        }

        // The layout's paint is copied into the private one, so the stroke change below does not
        // alter the layout's paint.
        paint.set(p);

        SpanTheme status = style;
        Paint paint = this.paint;
        paint.setColor(paint.getColor());
        if (status.strokeWidth != 0) {
            paint.setStrokeWidth(status.strokeWidth);
        }

        int measuredWidth = (int) (paint.measureText(this.text) + 0.5f);
        final int width; // Margin width.
        if (measuredWidth > status.marginWidth) {
            width = measuredWidth;
            this.measuredWidth = width;
        } else {
            width = style.marginWidth;
            this.measuredWidth = 0;
        }
        int xPos = x;
        if (dir > 0) {
            // Example: marginWidth 40, label 25 wide: width is 40, the cache resets to 0, and for
            // dir 1 the label starts at x+15, right-aligned in the margin; for dir -1 at x-25.
            xPos += (dir * width) - measuredWidth;
        } else {
            xPos += (dir * width) + (width - measuredWidth);
        }
        c.drawText(this.text, xPos, baseline, this.paint);
    }
}
