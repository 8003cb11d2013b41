/*
 * Static helper that calls applyContrastMode with false as its last argument when obj is null, and
 * throws UnsupportedOperationException for any non-null obj.
 */
package o;

import com.prirero.android.helpers.ContrastModeColor;

/* synthetic */ public final class ContrastModeColorDispatch {
    public static long colorOrContrastModeColor(ThemeColorProvider realRumContext, long colorRgb, ContrastModeColor mode, Object obj) {
        if (obj == null) {
            return realRumContext.applyContrastMode(colorRgb, mode, false);
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: colorOrContrastModeColor-swEIR5s");
    }
}
