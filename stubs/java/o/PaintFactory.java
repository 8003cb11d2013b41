/* Stand-in for a missing sibling of the bundled Markwon piece(s) in this package (not in the tree): a plain replacement with only the members the tree's code calls. */
package o;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** Drawing objects for the Markdown spans: each call hands out a fresh one. */
public final class PaintFactory {
    private PaintFactory() {
    }

    public static Paint newPaint() {
        return new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public static Paint create() {
        return newPaint();
    }

    public static Rect newRect() {
        return new Rect();
    }

    public static RectF newRectF() {
        return new RectF();
    }
}
