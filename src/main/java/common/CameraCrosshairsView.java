/*
 * Draws four corner marks of a centred square over the camera preview and takes them back to their
 * default colour on request. resetHandler runs on the main looper, so the reset and its redraw
 * happen on the UI thread whatever thread sent the message.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.acura.travelhq.R;

/**
 * The crosshair drawn over the camera of the scan screens: four corner marks around the centre of the view. The scan
 * presenter highlights it by recolouring [paint] and sends [resetHandler] a delayed message, which restores the
 * crosshair's own colour.
 */
public class CameraCrosshairsView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int defaultColor;
    /**
     * The message's contents are ignored: any message resets the colour, and returning true marks
     * it handled.
     */
    public final Handler resetHandler = new Handler(Looper.getMainLooper(), message -> {
        resetColor();
        return true;
    });

    public CameraCrosshairsView(Context context) {
        this(context, null);
    }

    public CameraCrosshairsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = ContextCompat.getColor(context, R.color.qr_crosshair);
        paint.setColor(defaultColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    void resetColor() {
        paint.setColor(defaultColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The square is 60% of the shorter side and each mark is a fifth of it, e.g. a 1000×800
        // view gives side 480, left 260, top 160 and marks of 96.
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        float right = left + side;
        float bottom = top + side;
        float mark = side / 5f;
        // Each pair draws one corner's horizontal and vertical arm, both pointing inward from that
        // corner.
        canvas.drawLine(left, top, left + mark, top, paint);
        canvas.drawLine(left, top, left, top + mark, paint);
        canvas.drawLine(right, top, right - mark, top, paint);
        canvas.drawLine(right, top, right, top + mark, paint);
        canvas.drawLine(left, bottom, left + mark, bottom, paint);
        canvas.drawLine(left, bottom, left, bottom - mark, paint);
        canvas.drawLine(right, bottom, right - mark, bottom, paint);
        canvas.drawLine(right, bottom, right, bottom - mark, paint);
    }
}
