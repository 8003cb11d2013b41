package o

import com.pspdfkit.document.PdfDocument
import android.graphics.PointF
import android.graphics.RectF
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.utils.ObjectMapperFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps the annotations made on one document of a document_nav: each one is added to the document's
 * annotation file in the app's files, `annotations/<docId>.json` (its type, page, rectangles, and an ink annotation's
 * lines of points and colour).
 */

class AnnotationRepository(val docId: String) {

    private val file: File get() = File(File(sample.current().filesDir, "annotations"), "$docId.json")

    /** The annotations kept for the document so far. */
    fun annotations(): List<Map<String, Any?>> {
        val file = file
        if (!file.exists()) return emptyList()
        @Suppress("UNCHECKED_CAST")
        return ObjectMapperFactory.getMapper().readValue(file, List::class.java) as List<Map<String, Any?>>
    }

    /** Any other annotation the user made in the viewer (a signature's ink …): kept, as a PendingAnnotation, by SendPendingAnnotationTask. */
    fun annotationCreated(annotation: Annotation) {
        ServiceLocator.applicationScope.launch(block = SendPendingAnnotationTask(this, PendingAnnotation(annotation)))
    }

    /** A highlight the user made in the viewer: kept by SendHighlightTask. */
    fun highlightCreated(annotation: HighlightAnnotation) {
        ServiceLocator.applicationScope.launch(block = SendHighlightTask(this, annotation))
    }

    companion object {
        @JvmStatic
        fun docIdOf(repository: AnnotationRepository): AnnotationRepository = repository

        /** Keeps the node's annotations of the document ([annotations]) as its annotation file. */
        @JvmStatic
        suspend fun storeAnnotations(repository: AnnotationRepository, document: PdfDocument, annotations: PdfAnnotationDocument) = withContext(Dispatchers.IO) {
            synchronized(repository) {
                repository.file.parentFile?.mkdirs()
                ObjectMapperFactory.getMapper().writeValue(repository.file, annotations.annotations)
            }
        }

        /** Puts the node's annotations on the opened document (the stand-in keeps them; it draws none). */
        @JvmStatic
        fun applyAnnotations(repository: AnnotationRepository, document: PdfDocument, annotations: PdfAnnotationDocument) {
            document.annotations.addAll(annotations.annotations)
        }

        /** Adds [annotation] to the document's annotation file. */
        @JvmStatic
        suspend fun handleAnnotationChange(repository: AnnotationRepository, annotation: Annotation) = withContext(Dispatchers.IO) {
            synchronized(repository) {
                @Suppress("UNCHECKED_CAST")
                val rects = (annotation.properties.a(6, List::class.java) as? List<RectF>).orEmpty()
                @Suppress("UNCHECKED_CAST")
                val lines = annotation.properties.a(100, List::class.java) as? List<List<PointF>>
                val kept = repository.annotations() + (mapOf(
                    "type" to annotation.annotationType.name,
                    "page" to annotation.properties.getInteger(1, Int.MIN_VALUE),
                    "rects" to rects.map { listOf(it.left, it.top, it.right, it.bottom) },
                ) + if (lines == null) emptyMap() else mapOf(
                    "lines" to lines.map { line -> line.map { listOf(it.x, it.y) } },
                    "color" to annotation.properties.getInteger(11, 0),
                ))
                repository.file.parentFile?.mkdirs()
                ObjectMapperFactory.getMapper().writeValue(repository.file, kept)
            }
        }
    }
}
