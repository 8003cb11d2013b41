/*
 * Turns a flow of JSON strings into a flow of ConversationDetails. Collecting it collects the
 * source through a JsonDecodingCollector, so each string is parsed only when it is emitted.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.navdoc.MessageNavDoc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JsonDecodingFlow(
    private val source: Flow<String>,
    private val typeReference: TypeReference<MessageNavDoc.ConversationDetails>
) : Flow<MessageNavDoc.ConversationDetails> {
    override suspend fun collect(collector: FlowCollector<MessageNavDoc.ConversationDetails>) {
        val decodingCollector = JsonDecodingCollector<MessageNavDoc.ConversationDetails>(collector, typeReference)
        source.collect(decodingCollector)
    }
}
