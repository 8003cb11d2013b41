/*
 * Suspend task that hands one highlight annotation, upcast to Annotation, to the repository's
 * shared change handler.
 */
package o

import kotlinx.coroutines.CoroutineScope

class SendHighlightTask(
    private val this_annotationRepository: AnnotationRepository,
    private val annotation: HighlightAnnotation
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnnotationRepository.handleAnnotationChange(this_annotationRepository, annotation as Annotation)
    }
}
