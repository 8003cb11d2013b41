/*
 * Draws its image clipped to a rounded rectangle or an oval and strokes a border of the same shape
 * inside the view's edges. The corner radius, oval and backgroundMutated setters all go through
 * updateBackgroundAttributes, which either gives the view an outline of that shape and clips the
 * whole view to it, or returns to the background's own outline with no clipping. Border width and
 * color changes only ask for a redraw, since onDraw reads them each time. The clip path, bounds
 * and paint are fields reused by every draw.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view with rounded corners (or an oval) and a border, used by image, profile and avatar
 * blocks. With {@link #getBackgroundMutated()} the background is rounded the same way.
 */
public class ImageBlockView extends AppCompatImageView {
    private float cornerRadius;
    private float borderWidth;
    /**
     * Opaque black is the default, and setBorderColor falls back to it when given a null list.
     */
    private ColorStateList borderColor = ColorStateList.valueOf(0xFF000000);
    private boolean oval;
    private boolean backgroundMutated;
    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileModeY = Shader.TileMode.CLAMP;

    /**
     * Reused and reset on each onDraw, so drawing allocates no new path or rectangle.
     */
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBlockView(Context context) {
        this(context, null);
    }

    public ImageBlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke style makes the paint draw only the border line and never fill the shape over the
        // image.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackgroundAttributes(true);
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    /**
     * Gives the default color of the list, not the one for the view's current state that onDraw
     * uses.
     */
    public int getBorderColor() {
        return borderColor.getDefaultColor();
    }

    public void setBorderColor(int color) {
        setBorderColor(ColorStateList.valueOf(color));
    }

    public void setBorderColor(ColorStateList colors) {
        borderColor = colors != null ? colors : ColorStateList.valueOf(0xFF000000);
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        updateBackgroundAttributes(true);
    }

    public boolean getBackgroundMutated() {
        return backgroundMutated;
    }

    public void setBackgroundMutated(boolean backgroundMutated) {
        this.backgroundMutated = backgroundMutated;
        updateBackgroundAttributes(true);
    }

    public Shader.TileMode getTileModeX() {
        return tileModeX;
    }

    public void setTileModeX(Shader.TileMode tileModeX) {
        this.tileModeX = tileModeX;
    }

    public Shader.TileMode getTileModeY() {
        return tileModeY;
    }

    public void setTileModeY(Shader.TileMode tileModeY) {
        this.tileModeY = tileModeY;
    }

    /** Rounds the background like the image when the background is mutated, else leaves it square. */
    public void updateBackgroundAttributes(boolean redraw) {
        if (backgroundMutated) {
            // The provider reads oval and cornerRadius when the outline is computed, and each of
            // their setters calls this method again, so the outline follows later changes.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    if (oval) {
                        outline.setOval(0, 0, view.getWidth(), view.getHeight());
                    } else {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
                    }
                }
            });
            // Clipping to the outline also clips the background, which is how the background gets
            // the image's shape.
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset on every draw because the border step below insets these bounds.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        if (oval) {
            clip.addOval(bounds, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // The clip is restored before the border is drawn, so the clip path covers only the image
        // and not the border.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // A stroke is centered on its path, so insetting by half the width keeps the whole
            // line inside the view. For example, width 4 and radius 10 give bounds inset by 2 and
            // a border radius of 8.
            float half = borderWidth / 2;
            bounds.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor.getColorForState(getDrawableState(), borderColor.getDefaultColor()));
            if (oval) {
                canvas.drawOval(bounds, borderPaint);
            } else {
                // The radius is floored at 0 for thick borders: radius 1 with width 4 gives 1 − 2
                // = −1, drawn as 0.
                canvas.drawRoundRect(bounds, Math.max(0, cornerRadius - half), Math.max(0, cornerRadius - half), borderPaint);
            }
        }
    }
}
