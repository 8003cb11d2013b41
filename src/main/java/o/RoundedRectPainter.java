/*
 * Installs a static round-rect helper on RoundRectDrawable that draws with Canvas.drawRoundRect,
 * using the same radius on both axes. Because the field is static, the last apply call decides the
 * drawing for every drawable.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedRectPainter extends BasePainter {

    @Override
    public void apply() {
        RoundRectDrawable.roundRectHelper =  new RoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rcBounds, float cornerRadius, Paint paint) {
                canvas.drawRoundRect(rcBounds, cornerRadius, cornerRadius, paint);
            }
        };
    }

}
