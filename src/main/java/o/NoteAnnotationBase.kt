package o

import com.pspdfkit.annotations.MediaWindowType
import com.pspdfkit.internal.q1

/**
 * Subclasses pass their own name through this internal constructor alongside the native
 * annotation.
 */
abstract class NoteAnnotationBase internal constructor(
    nativeAnnotation: q1,
    annotationReference: Boolean,
    name: String,
) : registerComponents(nativeAnnotation, annotationReference, name) {
    companion object {
        init {
            // Touches MediaWindowType when this class is initialized; the value is not used.
            val type = MediaWindowType.USE_ANNOTATION_RECTANGLE
        }
    }
}
