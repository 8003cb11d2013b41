/*
 * Adapts a NoteDocument collector to accept raw values, parsing each as JSON with the shared
 * object mapper before forwarding it downstream.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import app.EventRepository

class NoteDocumentParsingCollector<T>(
    private val collector: FlowCollector<NoteDocument>,
    private val reference: TypeReference<NoteDocument>,
) : FlowCollector<T> {
    /**
     * A non-String value throws ClassCastException, and a parse failure propagates out of emit.
     */
    override suspend fun emit(value: T) = collector.emit(
        EventRepository.objectMapper().readValue(value as String, reference)
    )
}
