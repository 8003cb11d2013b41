/*
 * Parses a flow of JSON strings into NoteDocument values by routing every collect through a
 * NoteParsingCollector wrapped around the downstream collector.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NoteParsingFlow(
    private val source: Flow<String>,
    private val reference: TypeReference<NoteDocument>,
) : Flow<NoteDocument> {
    override suspend fun collect(collector: FlowCollector<NoteDocument>) = source.collect(
        NoteParsingCollector(collector, reference)
    )
}
