/*
 * Renders a zxing BitMatrix into an ARGB_8888 bitmap one pixel per module, with black for set
 * modules and white for the rest.
 */
package o;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/** Encodes text as a square barcode bitmap (black modules on white) of the given side, with zxing. */
public final class QrEncoder {
    private QrEncoder() {
    }

    public static Bitmap encode(String contents, BarcodeFormat format, int size) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, size, size);
        // The bitmap takes its width and height from the matrix, not from size.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row-major, so in a 100-wide matrix x=3, y=2 lands at index
                // 203.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width, so each matrix row maps to one bitmap row.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
