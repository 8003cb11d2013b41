/*
 * Positions a drawable beside a PdfAnnotation on screen. refresh() sets the anchor to the middle
 * of the right edge of the annotation's bounding box. updateScreenBounds() centres the drawable's
 * screen rectangle on the screen point derived from that anchor, shifted horizontally by the
 * offset taken from the params. The instance listens for annotation property changes from
 * construction until release(), and it refreshes only on change code 9.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

public final class AnchoredDrawable extends AnnotationDrawable implements rh {
    /**
     * Pixel shift added to the screen x of the anchor, copied once from the params; the vertical
     * position gets no offset.
     */
    private final int offsetX;

    public AnchoredDrawable(Drawable drawable, PdfAnnotation annotation, AnnotationDrawableParams params) {
        super(drawable, annotation, params);
        this.offsetX = params.horizontalOffset;
        annotation.propertyManager.addOnAnnotationPropertyChangeListener(this);
        // Computes the anchor straight away, so screen bounds can be derived before any property
        // change arrives.
        refresh();
    }

    @Override
    public final void release() {
        super.release();
        // Undoes the listener registration made in the constructor.
        annotation.propertyManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    protected final void refresh() {
        this.annotation.getBoundingBox(this.boundingBox);
        RectF boundingBox = this.boundingBox;
        // x is the right edge and y is the vertical midpoint; for example, top 100 and bottom 60
        // give 100 - (40 * 0.5) = 80.
        this.anchorPoint.set(boundingBox.right,
                boundingBox.top - ((boundingBox.top - boundingBox.bottom) * 0.5f));
        super.refresh();
    }

    @Override
    public final void updateScreenBounds(Matrix pageToDeviceMatrix) {
        super.updateScreenBounds(pageToDeviceMatrix);
        wp.a(this.anchorPoint, this.screenPoint, pageToDeviceMatrix);
        PointF screenPoint = this.screenPoint;
        screenPoint.x += this.offsetX;
        // The rectangle is centred on the shifted point: with screen point (200, 300) and half
        // sizes 16 by 10, it spans left 184, right 216, top 290 and bottom 310.
        RectF rectF = this.screenBounds;
        rectF.top = screenPoint.y - this.halfHeight;
        rectF.bottom = screenPoint.y + this.halfHeight;
        rectF.left = screenPoint.x - this.halfWidth;
        rectF.right = screenPoint.x + this.halfWidth;
        // roundedBounds receives the integer-rounded copy of the final floating-point rectangle.
        this.screenBounds.round(this.roundedBounds);
    }

    @Override
    public final void onAnnotationPropertyChange(PdfAnnotation annotation, int i, Object obj, Object obj2) {
        // Any other change code is ignored, so the anchor is not recomputed for it.
        if (i == 9) {
            refresh();
        }
    }
}
