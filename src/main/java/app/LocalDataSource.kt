package app

import o.CachedResponse
import kotlinx.coroutines.withContext

/**
 * The repository's local store of entries under a key (app/PutCachedEntries, StoreCachedEntries, WriteCachedEntries):
 * a key's entries are kept as one JSON map in the current event's responses cache (params hash 0).
 */
class LocalDataSource internal constructor(private val repository: EventRepository) {

    /** Adds [map]'s entries to those kept under [key]. */
    suspend fun putEntries(key: String, map: Map<*, *>): Any? = writeEntries(false, key, map)

    /** Keeps [map]'s entries under [key] in place of those kept before. */
    suspend fun storeEntries(key: String, map: Map<*, *>): Any? = writeEntries(true, key, map)

    /** Keeps [map]'s entries under [key], with those kept before unless [replace]; answers the entries now kept. */
    suspend fun writeEntries(replace: Boolean, key: String, map: Map<*, *>): Any? = withContext(repository.dispatcher) {
        val appEIDPID = if (repository.hasEvent()) repository.event.appEIDPID else ""
        val dao = repository.db.eventDao()
        val entries = LinkedHashMap<Any?, Any?>()
        if (!replace) {
            dao.findResponse(key, 0, appEIDPID)?.responseJson?.let { entries.putAll(EventRepository.mapper.readValue(it, Map::class.java)) }
        }
        entries.putAll(map)
        dao.insertLog(CachedResponse(key, appEIDPID, 0, EventRepository.mapper.writeValueAsString(entries)))
        entries
    }
}
