/*
 * Fetches the server-side annotations for the current event's document and applies them to an open
 * PdfDocument, running as a suspend lambda. The request URL comes from a static method invoked by
 * reflection with the node URL, event id and document id. The fetch runs on the event repository's
 * dispatcher, and only a successful result changes the document.
 */
package o

import com.pspdfkit.document.PdfDocument
import android.view.View
import app.EventRepository
import o.ClassResolver.resolveClass
import android.view.ViewConfiguration
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class SendCoroutine(
    private val this_annotationRepository: AnnotationRepository,
    private val document: PdfDocument
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = AppComponents.eventRepository().currentEvent
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val docId = AnnotationRepository.docIdOf(this_annotationRepository).docId
        // The request URL is built by a class that is resolved at runtime.
        val url: String =
            try {
                val args = arrayOf<Any?>(nodeUrl, eid, docId)
                // These three values are used only as arguments to resolveClass; changing any of
                // these expressions changes what resolveClass receives.
                val edgeSlop = ViewConfiguration.getEdgeSlop() shr 16
                val measuredState = View.combineMeasuredStates(0, 0).toChar()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (resolveClass(
                    edgeSlop,
                    measuredState,
                    33 - zoomControlsTimeout.compareTo(0L)
                ) as Class<*>).getMethod(
                    "AudioAttributesCompatParcelizer",
                    String::class.java,
                    String::class.java,
                    String::class.java
                ).invoke(
                    null,
                    *args
                ) as String
            } catch (th: Throwable) {
                // Method.invoke wraps a thrown exception in InvocationTargetException, so the
                // cause is rethrown to surface the original error. A failure here ends the
                // coroutine before any fetch.
                throw (th.cause ?: th)
            }
        val repository = AppComponents.eventRepository()
        // The block's result is cast to NetworkResult; any other return type throws
        // ClassCastException here.
        val result = withContext(
            repository.dispatcher,
            EventRepository.FetchPdfAnnotations(null, repository, url) as suspend CoroutineScope.() -> Any?
        ) as NetworkResult<*>
        // Any non-Success result returns without touching the document or reporting anything. On
        // success, the annotations are stored first and then applied to the same document.
        if (result is NetworkResult.Success) {
            val annotationDocument: PdfAnnotationDocument =
                result.data as PdfAnnotationDocument
            AnnotationRepository.storeAnnotations(
                this_annotationRepository,
                document,
                annotationDocument
            )
            AnnotationRepository.applyAnnotations(
                this_annotationRepository,
                document,
                annotationDocument
            )
        }
    }
}
