/*
 * Produces a blurred snapshot of a view with RenderScript. blurView draws the view into a bitmap
 * at 30% scale, runs a radius-25 intrinsic blur over it, and copies the result back into that same
 * bitmap. The renderScript field must be set before blurView is called, because nothing in this
 * class creates it.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

public final class EventType {
    public static EventType instance;
    public RenderScript renderScript;

    public final Bitmap blurView(View view) throws IllegalArgumentException {
        try {
            // Rejects unmeasured or empty views before any bitmap is allocated.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                throw new IllegalArgumentException("View's width or height is 0");
            }

            // Draw the view scaled down to 30% before blurring it
            Bitmap bitmap = Bitmap.createBitmap((int) (view.getWidth() * 0.3F), (int) (view.getHeight() * 0.3F),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Matrix matrix = new Matrix();
            // The same 0.3 factor as the bitmap size makes the whole view fit. A 1000x500 view
            // lands in a 300x150 bitmap instead of being cropped to its top-left corner.
            matrix.preScale(0.3F, 0.3F);
            canvas.setMatrix(matrix);
            view.draw(canvas);

            if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                throw new IllegalArgumentException("width and height must be > 0");
            }

            Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // 25 is the largest radius ScriptIntrinsicBlur accepts. Blurring the downscaled bitmap
            // spreads the blur further across the full-size view.
            blur.setRadius(25F);
            blur.setInput(inputAllocation);
            blur.forEach(outputAllocation);
            // The returned bitmap stays at 30% size, so callers must scale it up to cover the
            // view.
            outputAllocation.copyTo(bitmap);
            // Both allocations and the script are freed on every call, so repeated blurs do not
            // hold native memory.
            inputAllocation.destroy();
            outputAllocation.destroy();
            blur.destroy();
            return bitmap;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }
}
