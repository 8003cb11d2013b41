/*
 * Reads the conversation details for one document from the local store and emits them, or emits
 * null if the store flow ends first. The DAO flow is deduplicated, turned into message text,
 * parsed on the repository's dispatcher, and only its first value is taken.
 */
package o

import app.EventRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal suspend fun LoadFirstLambda(
    collector: FlowCollector<Any?>,
    event: EventRepository,
    documentId: String
) {
    var appEidPid = ""
    // the event is lateinit; while it is not set the id stays empty
    try {
        appEidPid = event.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
    }
    val reference = ConversationDetailsType()
    val flow = event.store.dao().observeDocument(documentId, 0, appEidPid).distinctUntilChanged()
    val detailsFlow = ReadValueFlow(DocumentContentFlow(flow), reference).flowOn(event.dispatcher)
    // firstOrNull stops the upstream after the first parsed value. Responses without a message are
    // skipped, so it waits for one that has text.
    val details = detailsFlow.firstOrNull()
    collector.emit(details)
}
