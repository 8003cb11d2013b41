/*
 * Turns a flow of JSON strings into a flow of NoteDocument: each collect subscribes to the source
 * through a NoteDocumentParsingCollector, so elements are parsed one at a time as they arrive.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteDocumentParsingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<NoteDocument>,
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) =
        source.collect(NoteDocumentParsingCollector(collector, reference))
}
