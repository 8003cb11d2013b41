package shared;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

/**
 * Stand-in for the blur library the lock screens use (its "BlurKit" instance): draws a view into a
 * small bitmap and blurs it with RenderScript's intrinsic blur. A view not laid out yet gives an
 * IllegalArgumentException, on which the screens fall back to a plain colour.
 */
public final class ViewBlurrer {
    public static ViewBlurrer instance;
    public RenderScript renderScript;

    private static final float DOWNSCALE = 0.3f;
    private static final float RADIUS = 25f;

    public Bitmap blur(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalArgumentException("nothing to blur");
        }
        int width = Math.max(1, (int) (view.getWidth() * DOWNSCALE));
        int height = Math.max(1, (int) (view.getHeight() * DOWNSCALE));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(DOWNSCALE, DOWNSCALE);
        view.draw(canvas);
        Allocation input = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setRadius(RADIUS);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);
        return bitmap;
    }
}
