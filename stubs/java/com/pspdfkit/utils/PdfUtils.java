/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.utils;

import android.graphics.RectF;
import java.util.List;

public final class PdfUtils {
    private PdfUtils() {}

    /** The smallest rectangle that holds all the given rectangles (PDF coordinates, y grows upwards). */
    public static RectF createPdfRectUnion(List<RectF> rects) {
        RectF union = null;
        for (RectF r : rects) {
            RectF n = new RectF(Math.min(r.left, r.right), Math.max(r.top, r.bottom), Math.max(r.left, r.right), Math.min(r.top, r.bottom));
            if (union == null) {
                union = n;
            } else {
                union.left = Math.min(union.left, n.left);
                union.top = Math.max(union.top, n.top);
                union.right = Math.max(union.right, n.right);
                union.bottom = Math.min(union.bottom, n.bottom);
            }
        }
        return union == null ? new RectF() : union;
    }
}
