package o

import android.graphics.RectF
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.internal.ik
import com.pspdfkit.internal.q1

/**
 * Note annotation that keeps its bounds, contents and icon name in the annotation properties.
 */
open class NoteAnnotation : unregisterFragmentWithRoot {
    /**
     * @param pageIndex Page index.
     * @param bounds    Bounding rectangle for this annotation.
     * @param contents  The contents of this annotation.
     * @param icon      Icon name of the annotation.
     */
    constructor(pageIndex: Int, bounds: RectF, contents: String, icon: String?) : super(pageIndex) {
        // Bounds and contents pass through ik.a before any property is written; icon may be null
        // and is stored as given.
        ik.a(bounds, "annotationRect")
        ik.a(contents as Any, "contents")
        // Property keys: 9 bounds, 3 contents, 4000 icon name, 4001 a flag that starts out false.
        propertyManager.a(9, bounds)
        propertyManager.a(3, contents)
        propertyManager.a(4000, icon)
        propertyManager.a(4001, false)
    }

    final override fun isMediaItem(): Boolean {
        return false
    }

    final override fun adjustBounds(bounds: RectF, originalBounds: RectF) {
        // Bounds are left unchanged.
    }

    final override fun annotationType(): AnnotationType {
        return AnnotationType.NOTE
    }

    internal final override fun copy(): unregisterFragmentWithRoot {
        // The copy wraps a new q1 built from this annotation's properties, with
        // annotationReference true, and runs prepareForCopy before it is returned.
        val annotation: unregisterFragmentWithRoot = NoteAnnotation(q1(internalAnnotation.properties), true)
        annotation.internalAnnotation.prepareForCopy()
        return annotation
    }

    internal constructor(nativeAnnotation: q1, annotationReference: Boolean) : super(
        nativeAnnotation,
        annotationReference,
    )
}
