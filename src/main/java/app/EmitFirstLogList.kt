package app


import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

/**
 * Reads the cached entries for [key] of the current event, decodes their
 * JSON into lists of maps and emits the first decoded list, or null if
 * there is none.
 */
internal suspend fun FlowCollector<Any?>.emitFirstLogList(iface: EventRepository, key: String) {
    // An event that is not set yet means an empty event id.
    val res = try {
        iface.event.appEIDPID
    } catch (e: UninitializedPropertyAccessException) {
        ""
    }
    val typeRef = MapListTypeReference()

    val raw = iface.database
        .eventDao()
        .observeResponse(key, 0, res)
        .distinctUntilChanged()

    // Decode each entry's JSON string into a list of maps,
    // then take the first emission (null if there is none).
    val textFlow = CachedEntryJsonFlow(raw)
    // flowOn runs the database read and JSON decoding on iface.dispatcher; the emit below stays in
    // the caller's context.
    val mapped = ReadListFlow(textFlow, typeRef)
        .flowOn(iface.dispatcher)

    // Collection stops after the first decoded list; null only if the source completes without
    // one.
    val first = mapped.firstOrNull()
    emit(first as Any?)
}
