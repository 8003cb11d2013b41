/*
 * Loads the first stored note document for a path from the local database, scoped to the current
 * event's app identifier. Database observation, duplicate suppression, JSON extraction and parsing
 * are chained, and a single value results.
 */
package o

import app.EventRepository
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class FirstEventLoader(
    private val eventMapper: EventRepository,
    private val path: String,
) : Flow<NoteDocument?> {

    override suspend fun collect(collector: FlowCollector<NoteDocument?>) {
        collector.emitFirstEvent()
    }

    private suspend fun FlowCollector<NoteDocument?>.emitFirstEvent() {
        // With no current event, an empty identifier is used for the query.
        val app = eventMapper.event.let { if (it != null) it.appEIDPID else "" }
        val reference = NoteDocumentTypeReference()
        // Stored records are parsed on the repository's dispatcher; only the first document is emitted.
        val events: Flow<NoteDocument> = eventMapper.database.eventDao().observeResponse(path, 0, app)
            .distinctUntilChanged()
            .let { EventWriteFlow(it) }
            .let { ReadValueFlow(it, reference) }
            .flowOn(eventMapper.dispatcher)

        // Emits null if the chain completes without an element; taking the first element ends the
        // database observation.
        emit(events.firstOrNull())
    }

}
