package o

import com.pspdfkit.annotations.AnnotationType

/** An annotation made on a document that is still to be kept: SendPendingAnnotationTask hands it to AnnotationRepository. */
class PendingAnnotation(private val annotation: Annotation) : Annotation(annotation.properties) {
    override fun getAnnotationType(): AnnotationType = annotation.annotationType
}
