package o;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a1;
import com.pspdfkit.internal.eh;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.sh;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfFragment;

/**
 * The controller to manage {@link PdfFragment}'s annotation editor.
 * <p>
 * Use {@link #createFor(EditableAnnotation, PdfFragment, sh)} to initialize the controller.
 */
@SuppressWarnings("unused")
public class AnnotationEditorController {

    private static long decodeKey = -4653155801605125906L;
    private static char[] encodedChars = {};

    @NonNull public final FragmentManager fragmentManager;

    /**
     * Represents a dismiss listener for the annotation editors.
     */
    public interface AnnotationEditorDismissListener {
        /**
         * The annotation editor has been dismissed.
         *
         * @param annotationEditorController The controller of the annotation editor.
         */
        void onAnnotationEditorDismissed(@NonNull AnnotationEditorController annotationEditorController, boolean cancelled);
    }


    @Nullable public a1 editor;

    @Nullable public AnnotationEditorDismissListener dismissListener;

    private AnnotationEditorController(@NonNull a1 editor, @NonNull FragmentManager fragmentManager) {
        this.editor = editor;
        this.fragmentManager = fragmentManager;

        editor.a(new EditorListenerAdapter(this));
    }

    /**
     * Obtains the actual fragment to use for the annotation editor.
     *
     * @param rawFragment Class of the editor fragment to create if none exists yet.
     * @param fragmentManager Fragment manager to look up an existing editor in.
     */
    @NonNull
    private static a1 obtainEditorFragment(Class<? extends a1> rawFragment, FragmentManager fragmentManager) {
        a1 editor = (a1) fragmentManager.findFragmentByTag("PSPDFKit.AnnotationEditor");
        if (editor == null) {
            try {
                // Create a new fragment.
                editor = rawFragment.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Could not instantiate annotation editor fragment. Fragment requires a public empty constructor!", e);
            }
        }
        return editor;
    }

    /**
     * Attaches a controller to an existing annotation editor fragment, e.g., after recreation of a {@link PdfFragment}.
     * A new controller is only created if a fragment has been found. This means that the
     * returned instance can be {@code null}.
     */
    @Nullable
    public static AnnotationEditorController attachToExisting(@NonNull PdfFragment pdfFragment, @NonNull sh onEditRecordedListener) {
        ik.a(onEditRecordedListener, "onEditRecordedListener");

        if (pdfFragment.getFragmentManager() != null) {
            a1 editor = (a1) pdfFragment.requireFragmentManager().findFragmentByTag("PSPDFKit.AnnotationEditor");
            if (editor != null && pdfFragment.getDocument() != null) {
                editor.a(pdfFragment, onEditRecordedListener);
                return new AnnotationEditorController(editor, pdfFragment.requireFragmentManager());
            }
        }

        return null;
    }

    /**
     * Creates a new instance of the controller for the given annotation and the given {@link PdfFragment}.
     *
     * @param annotation Annotation to be edited.
     * @param pdfFragment {@link PdfFragment} to be associated with this controller.
     * @param onEditRecordedListener {@link sh} handed to the annotation editor.
     * @return A new {@link AnnotationEditorController} tied to the given {@link PdfFragment} and {@link EditableAnnotation}
     * or {@code null} if there is no editor available for the given object.
     */
    @Nullable
    public static AnnotationEditorController createFor(@NonNull EditableAnnotation annotation,
                                                      @NonNull PdfFragment pdfFragment,
                                                      @NonNull sh onEditRecordedListener) {
        ik.a(annotation, "annotation");
        ik.a(pdfFragment, "fragment");
        ik.a(onEditRecordedListener, "onEditRecordedListener");

        a1 editor = null;

        if (annotation.properties.hasInstantComments()) {
            editor = obtainEditorFragment(eh.class, pdfFragment.requireFragmentManager());
        }

        if (kk.n(annotation) ||
                annotation.getType() == AnnotationType.NOTE ||
                (annotation.getType() == AnnotationType.FREETEXT && uf.j().b(pdfFragment.getConfiguration()))) {
            editor = obtainEditorFragment(eh.class, pdfFragment.requireFragmentManager());
        }

        if (editor != null && pdfFragment.getDocument() != null) {
            AnnotationEditorController annotationEditorController = new AnnotationEditorController(editor, pdfFragment.requireFragmentManager());
            editor.b(pdfFragment, onEditRecordedListener);
            editor.a(annotation);
            return annotationEditorController;
        }

        return null;
    }

    // Decodes a string from the encoded character table; the result is stored in out[0].
    static void decodeString(int length, int offset, char key, Object[] out) {
        DecodeState state = new DecodeState();
        long[] decoded = new long[length];
        state.index = 0;
        while (state.index < length) {
            decoded[state.index] = (char) (int) (encodedChars[state.index + offset] ^ 0x2dbb478d3e2a499L)
                    ^ state.index * (0x2dbb478d3e2a499L ^ decodeKey) ^ key;
            state.index++;
        }
        char[] chars = new char[length];
        state.index = 0;
        while (state.index < length) {
            chars[state.index] = (char) (int) decoded[state.index];
            state.index++;
        }
        out[0] = new String(chars);
    }

}
