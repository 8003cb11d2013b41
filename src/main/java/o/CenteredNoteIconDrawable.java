/*
 * Centers the note icon on its annotation by passing centered horizontal and vertical alignment to
 * the aligned hinter base class, which handles all sizing and drawing.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.ui.note.AlignedAnnotationHinterDrawable;

/**
 * A {@link Drawable} that draws a centered note icon.
 */
public final class CenteredNoteIconDrawable extends AlignedAnnotationHinterDrawable {

    public CenteredNoteIconDrawable(final Drawable noteIcon,
                                    final unregisterFragmentWithRoot annotation,
                                    final NoteHinterThemeConfiguration annotationNoteHinterThemeConfiguration) {
        super(noteIcon, annotation, annotationNoteHinterThemeConfiguration, HorizontalAlignment.CENTER, VerticalAlignment.CENTER);
    }
}
