/*
 * Sends a GET through the repository each time the flow is collected, and emits the response text
 * parsed into the referenced type.
 */
package o


import app.EventRepository
import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetConvertedFlow<T>(
        private val mapper: EventRepository,
        private val url: String,
        private val headers: Map<*, *>,
        private val writeToCache: Boolean,
        private val reference: TypeReference<T>)
{
    fun asFlow(): Flow<T> = flow {
        emit(
            EventRepository
            .mapper()
            .readValue(mapper.request("GET", url, headers = headers as Map<String, String>, allowCache = writeToCache), reference)
        )
    }
}
