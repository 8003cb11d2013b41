/*
 * Produces NoteDocument values for one endpoint, choosing between a live database stream and a
 * one-shot lookup. A POST goes through the session first. If caching is on and that call yields a
 * String, stored rows for the endpoint, header hash and environment are observed, deduplicated,
 * unwrapped to bodies and parsed on the session dispatcher; otherwise the single stored row, if
 * any, is parsed and emitted.
 */
package o

import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.notes.model.NoteDocument
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

class LoadAndStoreNotesLambda(
    private val useCache: Boolean,
    private val session: EventRepository,
    private val path: String,
    private val headers: Map<String, String>,
    private val reference: TypeReference<NoteDocument>,
    private val params: Map<String, Any?>?,
) {
    suspend operator fun FlowCollector<NoteDocument>.invoke() {
        // Any thrown exception, or a result that is not a String, becomes null and forces the
        // one-shot branch.
        val request = runCatching {
            session.request(
                method = "POST",
                url = path,
                headers = headers,
                params = params,
                allowCache = useCache,
            ) as? String
        }.getOrNull()

        if (useCache && request != null) {
            // Both branches key rows by the hash code of the headers map, so equal header maps
            // reach the same row.
            val headerKey = headers.hashCode()
            val environment = session.event?.appEIDPID.orEmpty()
            emitAll(
                NoteDocumentParsingFlow(
                    StringFlow(
                        session.database.eventDao()
                            .observeResponse(
                                endPoint = path,
                                paramsHash = headerKey,
                                appEIDPID = environment,
                            ).distinctUntilChanged()
                    ),
                    NoteDocumentTypeToken(),
                ).flowOn(session.dispatcher)
            )
        } else {
            // Request failed or caching is off: emit the stored copy once, if there is one.
            val environment = session.event?.appEIDPID.orEmpty()
            val headerKey = headers.hashCode()
            val response = session.database.eventDao()
                .findResponse(
                    endPoint = path,
                    paramsHash = headerKey,
                    appEIDPID = environment,
                ) ?: return
            emit(
                EventRepository.objectMapper().readValue(response.responseJson, reference)
            )
        }
    }
}
