/*
 * Aligns an annotation hinter drawable right horizontally and centered vertically by passing those
 * fixed alignments to its superclass.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class RightCenterHinterDrawable extends AlignedAnnotationHinterDrawable {
    public RightCenterHinterDrawable(Drawable drawable, unregisterFragmentWithRoot annotation, NoteHinterThemeConfiguration config) {
        super(drawable, annotation, config, HorizontalAlignment.RIGHT, VerticalAlignment.CENTER);
    }
}
