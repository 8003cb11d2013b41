/*
 * Tints colors by elevation: the public constructor reads a flag, three theme colors and density
 * from the context; maybeOverlay gates on the flag and an exact color match before overlay
 * composites theme colors over an opaque copy of the input.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.color.MaterialColors;

public final class ColorTinter {

    private final int overlayColor;
    private final int baseColor;
    public final boolean enabled;
    public final int alphaThreshold;
    private final float density;

    /**
     * Rounds to 5, the alpha used for the second overlay layer.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005);

    public ColorTinter(Context context) {
        this(
                MaterialAttributes.resolveBoolean(context, 2130968959, false),
                MaterialColors.getColor(context, 2130968958, 0),
                MaterialColors.getColor(context, 2130968957, 0),
                MaterialColors.getColor(context, 2130968833, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    private ColorTinter(boolean enabled, int baseColor, int overlayColor, int alphaThreshold, float density) {
        this.enabled = enabled;
        this.baseColor = baseColor;
        this.overlayColor = overlayColor;
        this.alphaThreshold = alphaThreshold;
        this.density = density;
    }

    public final int maybeOverlay(int color, float elevation) {
        // Only a color whose opaque form equals alphaThreshold is tinted; others, or all colors
        // while disabled, return unchanged.
        return this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.alphaThreshold ? this.overlay(color, elevation) : color;
    }

    public final int overlay(int color, float elevation) {
        // Overlay strength grows logarithmically with elevation in density units, capped at 1.
        float overlayAlphaFraction = this.density <= 0.0F || elevation <= 0.0F ? 0.0F : Math.min(((float) Math.log1p(elevation / this.density) * 4.5F + 2.0F) / 100.0F, 1.0F);
        // Saved so the result keeps the caller's transparency after the opaque copy is blended.
        int originalAlphaComponent = Color.alpha(color);
        int colorSurfaceKey = ColorUtils.setAlphaComponent(color, 255);
        // Example: density 2 and elevation 2 give log1p(1)·4.5+2 ≈ 5.12, so a fraction of 0.0512,
        // and an opaque base color gets alpha round(255·0.0512) = 13.
        int overlaySurfaceColor = ColorUtils.setAlphaComponent(this.baseColor, Math.round((float) Color.alpha(this.baseColor) * overlayAlphaFraction));
        colorSurfaceKey = ColorUtils.compositeColors(overlaySurfaceColor, colorSurfaceKey);
        // Zero density or elevation yields fraction 0, which skips this second layer, as does a
        // zero overlayColor.
        if (overlayAlphaFraction > 0.0F && this.overlayColor != 0) {
            colorSurfaceKey = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.overlayColor, OVERLAY_ALPHA), colorSurfaceKey);
        }

        return ColorUtils.setAlphaComponent(colorSurfaceKey, originalAlphaComponent);
    }
}
