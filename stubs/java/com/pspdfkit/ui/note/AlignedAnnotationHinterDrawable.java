/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.ui.note;

import android.graphics.drawable.Drawable;
import android.graphics.Matrix;
import android.graphics.RectF;

import o.BaseNoteHinterDrawable;
import o.NoteHinterThemeConfiguration;
import o.unregisterFragmentWithRoot;

/**
 * A note hinter icon placed at a fixed spot of its annotation's bounding box (left, centre or right edge; top, centre
 * or bottom), in view coordinates after each page-to-view transformation.
 */
public class AlignedAnnotationHinterDrawable extends BaseNoteHinterDrawable {
    public enum HorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum VerticalAlignment { TOP, CENTER, BOTTOM }

    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;

    public AlignedAnnotationHinterDrawable(Drawable noteIcon, unregisterFragmentWithRoot annotation,
            NoteHinterThemeConfiguration configuration, HorizontalAlignment horizontalAlignment,
            VerticalAlignment verticalAlignment) {
        super(noteIcon, annotation, configuration);
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    @Override
    public void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
        RectF box = annotation.getBoundingBox();
        if (box == null) {
            return;
        }
        RectF viewBox = new RectF(box);
        matrix.mapRect(viewBox);
        float x = horizontalAlignment == HorizontalAlignment.LEFT ? viewBox.left
                : horizontalAlignment == HorizontalAlignment.RIGHT ? viewBox.right : viewBox.centerX();
        float y = verticalAlignment == VerticalAlignment.TOP ? viewBox.top
                : verticalAlignment == VerticalAlignment.BOTTOM ? viewBox.bottom : viewBox.centerY();
        positionPoint.set(x, y);
        noteBoundsF.set(x - halfIconWidth, y - halfIconHeight, x + halfIconWidth, y + halfIconHeight);
        noteBoundsF.round(noteBounds);
        touchBounds.set(noteBoundsF);
    }
}
