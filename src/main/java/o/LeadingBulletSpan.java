/*
 * Leading-margin span that draws a bullet in the indent given by the theme's leadingMargin.
 * drawLeadingMargin ignores every line except the one where the span starts. It restyles a private
 * copy of the paint, sizes the marker and centres it on the text, then draws it between a canvas
 * save and restore. On API 24 and 25 the horizontal position is also computed from the layout
 * width and the shape value.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class LeadingBulletSpan implements LeadingMarginSpan {

  private SpanTheme style;
  private final int shape;

  /**
   * Scratch objects shared by all draw calls; each call overwrites their contents.
   */
  private final Paint paint = PaintFactory.newPaint();
  private final RectF ovalRect = PaintFactory.newRectF();
  private final Rect rect = PaintFactory.newRect();

  // API levels 24 and 25 compute the bullet position from the layout width
  private static final boolean IS_NOUGAT =
      Build.VERSION.SDK_INT == Build.VERSION_CODES.N
          || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;

  public LeadingBulletSpan(SpanTheme style, int shape) {
    this.style = style;
    this.shape = shape;
  }

  @Override
  public int getLeadingMargin(boolean first) {
    return style.leadingMargin;
  }

  @Override
  public void drawLeadingMargin(
      Canvas c,
      Paint p,
      int x,
      int dir,
      int top,
      int baseline,
      int bottom,
      CharSequence line,
      int first,
      int last,
      boolean hasPara,
      Layout layout) {

    // Draw only on the line where this span starts
    boolean isLinePara =
        hasPara
            && (line instanceof Spanned && ((Spanned) line).getSpanStart(this) == first);
    if (!isLinePara) {
      return;
    }

    // Copy the incoming paint so it can be restyled freely
    paint.set(p);

    {
      paint.setColor(paint.getColor());

      int strokeWidth = style.strokeWidth;
      // A zero stroke width keeps the width copied from the incoming paint.
      if (strokeWidth != 0) {
        paint.setStrokeWidth(strokeWidth);
      }
    }

    int saveCount = c.save();
    try {
      int indentWidth = style.leadingMargin;

      // Bullet size is half the smaller of the text height and the indent width
      int textHeight = (int) (paint.descent() - paint.ascent() + 0.5f);
      // Example: leadingMargin 40, ascent -28 and descent 8 give textHeight 36 and diameter 18, so
      // leftPad is (40 - 18) / 2 = 11.
      int diameter = Math.min(style.leadingMargin, textHeight) / 2;

      int leftPad = (indentWidth - diameter) / 2;
      int left, right;
      // min and max order the edges, because a negative dir puts end to the left of start.
      if (IS_NOUGAT) {
        int markerX = dir < 0
            ? x - (layout.getWidth() - indentWidth * shape)
            : indentWidth * shape - x;
        int start = x + leftPad * dir;
        int end = dir * diameter + start;
        int shift = dir * markerX;
        left = Math.min(start, end) + shift;
        right = Math.max(start, end) + shift;
      } else {
        // Without the Nougat branch, with dir 1, x 0 and the example sizes, left is 11 and right
        // is 29. With a negative dir the indent lies left of x.
        left = (dir <= 0 ? x - indentWidth : x) + leftPad;
        right = left + diameter;
      }
      // Example: baseline 100 with the metrics above gives 100 + (int)(-9.5) - 9 = 82 for top, and
      // bottom is 100.
      top = baseline + (int) ((paint.descent() + paint.ascent()) / 2f + 0.5f) - diameter / 2;
      bottom = diameter + top;

      // Shape 0 is a filled disc, 1 a circle outline, anything else a filled square
      if (shape == 0 || shape == 1) {
        ovalRect.set(left, top, right, bottom);
        Paint.Style paintStyle = shape == 0 ? Paint.Style.FILL : Paint.Style.STROKE;
        paint.setStyle(paintStyle);
        c.drawOval(ovalRect, paint);
      } else {
        rect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        c.drawRect(rect, paint);
      }
    } finally {
      // Restores the canvas to the saved count even if drawing throws.
      c.restoreToCount(saveCount);
    }
  }
}
