/*
 * Groups static pass-throughs to platform methods. Each one forwards its arguments unchanged and,
 * where the platform call returns a value, returns it, so callers use these through plain static
 * calls.
 */
package o;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PlatformHelpers
{

  public static class AnimatorHelper
  {
    /**
     * Forwards to ObjectAnimator.setAutoCancel; when it is true, starting this animator cancels
     * running animators that have the same target and properties.
     */
    public static void setAutoCancel(ObjectAnimator objectAnimator,
        boolean autoCancel)
    {
      objectAnimator.setAutoCancel(autoCancel);
    }
  }

  public static class DensityHelper
  {
    /**
     * Fills typedValue in place with the resource value for id at the given screen density;
     * resolveRefs asks for references to be followed to their final value.
     */
    public static void getValueForDensity(Resources resources, int id,
        int density, TypedValue typedValue, boolean resolveRefs)
    {
      resources.getValueForDensity(id, density, typedValue, resolveRefs);
    }
  }

  public static class DrawableHelper
  {
    /**
     * Inflates the drawable from the parser's XML, resolving theme attributes against the given
     * theme.
     */
    public static void inflate(Drawable drawable, Resources resources,
        XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme)
        throws XmlPullParserException, IOException
    {
      drawable.inflate(resources, parser, attributeSet, theme);
    }

    /**
     * Returns the mask of configuration changes that would alter this typed array's values.
     */
    public static int getChangingConfigurations(TypedArray typedArray)
    {
      return typedArray.getChangingConfigurations();
    }

    /**
     * Builds a drawable from the parser's current element. This helper and inflate pass on the
     * parser and IO errors raised by malformed or unreadable XML.
     */
    public static Drawable createFromXmlInner(Resources resources,
        XmlPullParser parser, AttributeSet attributeSet, Resources.Theme theme)
        throws XmlPullParserException, IOException
    {
      return Drawable.createFromXmlInner(resources, parser, attributeSet, theme);
    }
  }
}
