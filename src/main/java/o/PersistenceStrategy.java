/*
 * Note hinter drawable fixed to right horizontal and center vertical alignment; the drawable, root
 * and theme configuration pass unchanged to the parent constructor.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

public final class PersistenceStrategy extends AlignedAnnotationHinterDrawable {
    public PersistenceStrategy(Drawable drawable, unregisterFragmentWithRoot root, NoteHinterThemeConfiguration options) {
        super(drawable, root, options, AlignedAnnotationHinterDrawable.HorizontalAlignment.RIGHT, AlignedAnnotationHinterDrawable.VerticalAlignment.CENTER);
    }
}
