package o;

import androidx.core.graphics.drawable.DrawableCompat;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mp;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

/**
 * Base {@link Drawable} that draws a note icon for an annotation.
 */
public abstract class BaseNoteHinterDrawable extends UserAgentInfo {

    // Note icon drawable.
    private Drawable icon;
    // Annotation associated with the icon.
    public final unregisterFragmentWithRoot annotation;
    public RectF noteBoundsF;
    // Bounds the note icon is drawn in.
    public Rect noteBounds;
    public RectF touchBounds;
    public PointF positionPoint;
    public PointF offsetPoint;
    // Width and height of the note icon.
    protected final int iconWidth;
    protected final int iconHeight;
    // Half width and height of the note icon.
    public final int halfIconWidth;
    public final int halfIconHeight;

    public BaseNoteHinterDrawable(final Drawable noteIcon,
                                  final unregisterFragmentWithRoot annotation,
                                  final NoteHinterThemeConfiguration annotationNoteHinterThemeConfiguration) {
        ik.a(noteIcon, "noteIcon");
        ik.a(annotation, "annotation");
        ik.a(annotationNoteHinterThemeConfiguration, "annotationNoteHinterThemeConfiguration");

        // Must be assigned before setAlpha below, which writes straight to icon.
        icon = noteIcon;

        this.annotation = annotation;
        noteBoundsF = new RectF();
        noteBounds = new Rect();
        touchBounds = new RectF();
        positionPoint = new PointF();
        offsetPoint = new PointF();

        // Use the icon's intrinsic size unless the configuration gives an explicit one.
        if (annotationNoteHinterThemeConfiguration.useIntrinsicSize) {
            // Android reports -1 when a drawable has no intrinsic size, so the half sizes below
            // become 0.
            iconWidth = noteIcon.getIntrinsicWidth();
            iconHeight = noteIcon.getIntrinsicHeight();
        } else {
            iconWidth = annotationNoteHinterThemeConfiguration.iconWidth;
            iconHeight = annotationNoteHinterThemeConfiguration.iconHeight;
        }
        // Integer division truncates, so an odd size of 25 gives a half of 12.
        halfIconWidth = iconWidth / 2;
        halfIconHeight = iconHeight / 2;

        // Forwards to the icon, so the configured alpha lives on the icon, not on this drawable.
        setAlpha(annotationNoteHinterThemeConfiguration.alpha);
        DrawableCompat.setTint(noteIcon, annotationNoteHinterThemeConfiguration.color);
    }

    public void onContentChanged() {
        // Override in sub classes.
    }

    /**
     * Should be called whenever the note hinter bounds have been updated.
     */
    public void postBoundsUpdate() {
        // Runs the transformation and bounds update through the runner returned by uf.u().
        mp handler = uf.u();
        ((t) handler).b(() -> {
            // The transformation is updated first, then the bounds are set from noteBounds, both
            // in the same block.
            updateTransformation(getTransformation());
            setBounds(noteBounds);
        });
    }

    @Override
    public void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
    }

    @Override
    public void setAlpha(final int alpha) {
        // Alpha is kept only on the icon; this drawable stores no alpha of its own.
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // Not supported.
    }

    @Override
    public void draw(final Canvas canvas) {
        // Only draw the icon if the annotation has instant comments or contents.
        boolean commentPreview = annotation.internalAnnotation.hasInstantComments() || !TextUtils.isEmpty(annotation.getContents());
        // With neither instant comments nor contents nothing is drawn, even if bounds are set.
        if (!commentPreview) return;

        // Draw the note icon.
        icon.setBounds(noteBounds);
        icon.draw(canvas);
    }

    @Override
    public int getOpacity() {
        // Translucent because the configured alpha may make the icon partly transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
