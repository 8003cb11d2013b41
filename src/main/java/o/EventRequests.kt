package o

import app.EventRepository

/** A request of [url] with [params] as its body (o.FetchEventsLambda): the answer is kept under [url] and the headers' hash. */
suspend fun EventRepository.request(verb: String, url: String, headers: Map<String, Any?>, params: Map<String, Any?>, useCache: Boolean): String? =
    sendAndKeep(verb, url, params, headers.mapValues { it.value.toString() }, useCache, url, headers.hashCode())
