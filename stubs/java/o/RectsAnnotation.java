/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package o;

import android.graphics.RectF;
import com.pspdfkit.internal.q1;
import java.util.ArrayList;
import java.util.List;

/** An annotation made of rectangles (property 6). */
public abstract class RectsAnnotation extends PdfAnnotation {
    RectsAnnotation(int pageIndex) {
        super(pageIndex);
    }

    RectsAnnotation(q1 properties, boolean isCopy) {
        super(properties, isCopy);
    }

    public void setRects(List<RectF> rects) {
        properties.a(6, new ArrayList<RectF>(rects));
    }
}
