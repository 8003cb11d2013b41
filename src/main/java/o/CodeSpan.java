/*
 * Span that sets the theme's monospace face for both measuring and drawing; when drawing it also
 * adds a faint background tinted with the text color.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class CodeSpan extends MetricAffectingSpan
{
  private final SpanTheme style;

  public CodeSpan(SpanTheme style)
  {
    this.style = style;
  }

  public void updateDrawState(TextPaint textPaint)
  {
    style.applyMonospace(textPaint);
    // Keeps the text color's RGB and sets alpha to 0x19, so black text gets 0x19000000.
    textPaint.bgColor = (0x19000000 | textPaint.getColor() & 0xFFFFFF);
  }

  public void updateMeasureState(TextPaint textPaint)
  {
    style.applyMonospace(textPaint);
  }
}
