/*
 * RectsAnnotation whose type is HIGHLIGHT. It can be built from a page number plus rectangles,
 * which are stored through setRects, or from a q1 instance and a worker-thread flag, which go to
 * the superclass.
 */
package o;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public class HighlightAnnotation extends RectsAnnotation {
    public HighlightAnnotation(int pageNumber, @NonNull List<RectF> rects) {
        super(pageNumber);
        setRects(rects);
    }

    @NonNull
    @Override
    public final AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }

    public HighlightAnnotation(@NonNull q1 nativeAnnotation,
            boolean inWorkerThread) {
        super(nativeAnnotation, inWorkerThread);
    }
}
