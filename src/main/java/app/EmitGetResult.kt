package app


import com.fasterxml.jackson.core.type.TypeReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * Performs a GET request and emits the String response converted to
 * type T via Jackson.
 */
internal suspend inline fun <reified T> FlowCollector<Any?>.emitGetResult(
    iface: EventRepository,
    url: String,
    params: Map<String, Any?>,
    cacheable: Boolean,
) {
    // The response must be a String; any other result fails this cast with ClassCastException.
    val res = iface.request(
        "GET",
        url,
        params = params,
        headers = emptyMap(),
        allowCache = cacheable,
    ) as String

    val res2 = if (T::class == String::class) res else EventRepository.objectMapper().readValue(
        res,
        object : TypeReference<T>() {},
    )
    emit(res2)
}
