/*
 * Draws a circular progress indicator. adjustCanvas must run first on each frame: it moves the
 * origin to the indicator's center, turns the canvas so angle zero points up, and stores the
 * stroke width, corner radius, arc radius and direction. fillTrack and fillIndicator then read
 * those values, and drawCap rounds the arc's ends when a corner radius is set.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

final class ArcDrawer extends IndicatorDrawer<CircularIndicatorSpec> {
    private float arcRadius;
    private float strokeWidth;
    private float capRadius;

    private int direction = 1;

    public ArcDrawer(CircularIndicatorSpec spec) {
        super(spec);
    }

    @Override
    public final int getPreferredHeight() {
        // The indicator size plus the inset on both sides; for example, size 40 and inset 4 give
        // 48.
        return ((CircularIndicatorSpec) this.spec).indicatorSize + (((CircularIndicatorSpec) this.spec).indicatorInset * 2);
    }

    @Override
    public final int getPreferredWidth() {
        return ((CircularIndicatorSpec) this.spec).indicatorSize + (((CircularIndicatorSpec) this.spec).indicatorInset * 2);
    }

    @Override // o.IndicatorDrawer
    public final void adjustCanvas(Canvas canvas, float f) {
        float f2 = (((CircularIndicatorSpec) this.spec).indicatorSize / 2.0f) + ((CircularIndicatorSpec) this.spec).indicatorInset;
        canvas.translate(f2, f2);
        canvas.rotate(-90.0f);
        float f3 = -f2;
        canvas.clipRect(f3, f3, f2, f2);
        this.direction = ((CircularIndicatorSpec) this.spec).indicatorDirection == 0 ? 1 : -1;
        this.strokeWidth = ((CircularIndicatorSpec) this.spec).trackThickness * f;
        this.capRadius = ((CircularIndicatorSpec) this.spec).trackCornerRadius * f;
        // Keeps the stroke's outer edge at half the size: size 40 and thickness 4 give radius 18,
        // so the stroke spans 16 to 20.
        this.arcRadius = (((CircularIndicatorSpec) this.spec).indicatorSize - ((CircularIndicatorSpec) this.spec).trackThickness) / 2.0f;
        // While showing or hiding, the radius moves with the shrinking stroke.
        if (drawable.isShowing() && ((CircularIndicatorSpec) this.spec).showAnimationBehavior == 2 || drawable.isHiding() && ((CircularIndicatorSpec) this.spec).hideAnimationBehavior == 1) {
            // With f at 0.5 the stroke is 2 wide and the radius grows by 1 to 19, so the stroke
            // spans 18 to 20 and its outer edge stays fixed.
            this.arcRadius += (((CircularIndicatorSpec) this.spec).trackThickness * (1.0f - f)) / 2.0f;
        } else if (drawable.isShowing() && ((CircularIndicatorSpec) this.spec).showAnimationBehavior == 1 || drawable.isHiding() && ((CircularIndicatorSpec) this.spec).hideAnimationBehavior == 2) {
            // In the same example the radius shrinks to 17, so the stroke spans 16 to 18 and its
            // inner edge stays fixed.
            this.arcRadius -= (((CircularIndicatorSpec) this.spec).trackThickness * (1.0f - f)) / 2.0f;
        }
    }

    @Override // o.IndicatorDrawer
    final void fillTrack(Canvas canvas, Paint paint) {
        int i = ((CircularIndicatorSpec) this.spec).trackColor;
        int alpha = drawable.getAlpha();
        // Combines the track color's own alpha with the drawable's alpha; 128 and 128 give
        // 128*128/255, which is 64.
        int alpha2 = Color.alpha(i) * alpha;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(XyzConverter.withAlpha(i, alpha2 / 255));
        paint.setStrokeWidth(this.strokeWidth);
        float f = this.arcRadius;
        canvas.drawArc(new RectF(-f, -f, f, f), 0.0f, 360.0f, false, paint);
    }

    @Override // o.IndicatorDrawer
    final void fillIndicator(Canvas canvas, Paint paint, float f, float f2, int i) {
        if (f == f2) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(i);
        paint.setStrokeWidth(this.strokeWidth);
        float f3 = this.direction;
        float f4 = 360.0f * f * f3;
        // An end below the start wraps past one turn: start 0.8 and end 0.1 give a sweep of 0.3,
        // which is 108 degrees starting from 288.
        float f5 = (f2 >= f ? f2 : f2 + 1.0f) - f;
        float f6 = f5 * 360.0f * f3;
        float f7 = this.arcRadius;
        canvas.drawArc(new RectF(-f7, -f7, f7, f7), f4, f6, false, paint);
        // Caps are skipped when there is no corner radius and for a full ring, which has no ends.
        if (this.capRadius > 0.0f && Math.abs(f6) < 360.0f) {
            paint.setStyle(Paint.Style.FILL);
            float f8 = this.capRadius;
            RectF rectF = new RectF(-f8, -f8, f8, f8);
            drawCap(canvas, paint, this.strokeWidth, this.capRadius, f4, true, rectF);
            drawCap(canvas, paint, this.strokeWidth, this.capRadius, f4 + f6, false, rectF);
        }
    }

    private void drawCap(Canvas canvas, Paint paint, float f, float f2, float f3, boolean z, RectF rectF) {
        // The start cap reaches backward (-1) and the end cap reaches forward (+1) along the
        // direction of travel.
        float f4 = z ? -1.0f : 1.0f;
        canvas.save();
        canvas.rotate(f3);
        float f5 = this.arcRadius;
        float f6 = f / 2.0f;
        float f7 = f4 * f2;
        // After the rotation the x axis runs along the radius, so this rectangle covers the stroke
        // width less the corner radius on each side and reaches capRadius past the end.
        canvas.drawRect((f5 - f6) + f2, Math.min(0.0f, this.direction * f7), (f5 + f6) - f2, Math.max(0.0f, f7 * this.direction), paint);
        canvas.translate((f5 - f6) + f2, 0.0f);
        // Draws the inner corner's quarter-circle wedge; the next translate, by the width less two
        // radii, moves to the outer corner.
        canvas.drawArc(rectF, 180.0f, (-f4) * 90.0f * this.direction, true, paint);
        canvas.translate(f - (f2 * 2.0f), 0.0f);
        canvas.drawArc(rectF, 0.0f, f4 * 90.0f * this.direction, true, paint);
        canvas.restore();
    }
}
