/*
 * Holds the sizes and typefaces that text spans use, and applies monospace, body or heading
 * styling to a Paint. fromContext returns a Builder whose pixel sizes are dp values scaled by
 * density. Building copies the builder's fields, but every color field and indentWidth are set to
 * zero. Heading sizes multiply the paint's current text size and come from the builder or from the
 * six defaults.
 */
package o;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Locale;

public final class SpanTheme
{
  /**
   * Multipliers for heading levels 1 to 6, stored at index level minus one; level 1 doubles the
   * text size.
   */
  private static final float[] DEFAULT_HEADING_SIZES = { 2.0F, 1.5F, 1.17F, 1.0F, 0.83F, 0.67F };
  private int bodyColor;
  private Typeface bodyTypeface;
  private int borderColor;
  public int borderWidth;
  // margins and stroke the leading-margin spans (bullets, bars, text markers) draw with
  public int leadingMargin;
  public int marginWidth;
  public int strokeWidth;
  private int codeBackgroundColor;
  private int codeTextColor;
  public boolean enabled;
  private int headingColor;
  private float[] headingSizes;
  private int indentHeight = 0;
  private int indentWidth;
  public int largePadding;
  private int linkColor;
  private int linkHoverColor;
  public int maxHeight;
  public int maxWidth;
  public int mediumPadding;
  private Typeface monospaceTypeface;
  private int quoteBarColor;
  private int quoteTextColor;
  public int smallPadding;
  private Typeface typeface;
  private int underlineColor;

  /**
   * The builder's headingSizes array is assigned, not copied, so later changes to that array are
   * seen here.
   */
  protected SpanTheme(Builder builder)
  {
    enabled = builder.enabled;
    largePadding = builder.largePadding;
    mediumPadding = builder.mediumPadding;
    headingColor = 0;
    bodyColor = 0;
    borderWidth = builder.borderWidth;
    borderColor = 0;
    codeBackgroundColor = 0;
    codeTextColor = 0;
    linkColor = 0;
    linkHoverColor = 0;
    smallPadding = builder.smallPadding;
    monospaceTypeface = builder.monospaceTypeface;
    bodyTypeface = builder.bodyTypeface;
    quoteBarColor = 0;
    quoteTextColor = 0;
    maxWidth = builder.maxWidth;
    underlineColor = 0;
    typeface = builder.typeface;
    headingSizes = builder.headingSizes;
    indentWidth = 0;
    maxHeight = builder.maxHeight;
  }

  public static Builder fromContext(Context context)
  {
    // Each size is dp times density, rounded by adding 0.5 before truncating. At density 1.5 the
    // 1dp border becomes (int)(1.5 + 0.5) = 2, and the 24dp padding becomes 36.
    DensityScaler companion = new DensityScaler(context.getResources().getDisplayMetrics().density);

    Builder builder = new Builder();
    
    builder.smallPadding = ((int)(8.0F * companion.density + 0.5F));
    builder.largePadding = ((int)(24.0F * companion.density + 0.5F));
    builder.mediumPadding = ((int)(4.0F * companion.density + 0.5F));
    builder.borderWidth = ((int)(1.0F * companion.density + 0.5F));
    // These two lines replace the -1 that the Builder constructor gives maxWidth and maxHeight,
    // setting them to 1dp and 4dp.
    builder.maxWidth = ((int)(1.0F * companion.density + 0.5F));
    builder.maxHeight = ((int)(4.0F * companion.density + 0.5F));
    
    return builder;
  }

  public void applyMonospace(Paint paint)
  {
    // A configured monospace face is used as it is. Without one, the system monospace face is used
    // and the text shrinks to 87%, so 20px becomes 17.4px.
    Typeface localObject = monospaceTypeface;
    if (localObject != null) {
      paint.setTypeface(localObject);
    } else {
      paint.setTypeface(Typeface.MONOSPACE);
      paint.setTextSize(paint.getTextSize() * 0.87F);
    }
  }

  public void applyBody(Paint paint)
  {
    // Falls back from bodyTypeface to monospaceTypeface. With neither set, it acts like
    // applyMonospace, including the 87% shrink.
    Typeface localObject = bodyTypeface;
    if (localObject == null) {
      localObject = monospaceTypeface;
    }
    if (localObject != null) {
      paint.setTypeface(localObject);
    } else {
      paint.setTypeface(Typeface.MONOSPACE);
      paint.setTextSize(paint.getTextSize() * 0.87F);
    }
  }

  public void applyHeading(Paint paint, int headerLevel)
  {
    // With no heading typeface, bold is faked on the paint's current face instead.
    if (typeface == null) {
      paint.setFakeBoldText(true);
    } else {
      paint.setTypeface(typeface);
    }
    float[] ex = headingSizes;
    if (ex == null) {
      ex = DEFAULT_HEADING_SIZES;
    }
    // With the defaults, level 3 multiplies by 1.17, while level 7 throws IllegalStateException
    // listing the sizes. Level 0 or below passes this check, then reads ex[-1] and throws
    // ArrayIndexOutOfBoundsException.
    if ((ex != null) && (ex.length >= headerLevel))
    {
      paint.setTextSize(paint.getTextSize() * ex[(headerLevel - 1)]);
      return;
    }
    throw new IllegalStateException(String.format(Locale.US, "Supplied heading level: %d is invalid, where configured heading sizes are: `%s`", new Object[] { headerLevel, Arrays.toString(ex) }));
  }

  /**
   * Mutable holder that fromContext fills. Typefaces left null fall back to defaults in the apply
   * methods, and a null headingSizes selects the default table.
   */
  public static final class Builder
  {
    int borderWidth;
    Typeface bodyTypeface;
    boolean enabled;
    float[] headingSizes;
    int largePadding;
    int maxHeight;
    int maxWidth;
    int mediumPadding;
    Typeface monospaceTypeface;
    int smallPadding;
    Typeface typeface;

    Builder()
    {
      maxWidth = -1;
      maxHeight = -1;
      enabled = true;
    }

    public SpanTheme build()
    {
      // Each call makes a new SpanTheme from the builder's current values, so one builder can
      // produce several themes.
      return new SpanTheme(this);
    }
  }
}
