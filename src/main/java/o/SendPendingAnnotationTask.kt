/*
 * Suspend task that passes one pending annotation, as an Annotation, to the same repository change
 * handler used for highlights.
 */
package o

import kotlinx.coroutines.CoroutineScope

class SendPendingAnnotationTask(
    private val this_annotationRepository: AnnotationRepository,
    private val annotation: PendingAnnotation,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AnnotationRepository.handleAnnotationChange(this_annotationRepository, annotation as Annotation)
    }
}
