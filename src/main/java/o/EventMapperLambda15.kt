/*
 * Turns a response payload into JSON. It picks the value stored under "response", normalizes it
 * when it is a list or a map holding a "rows" list, and serializes it with the shared object
 * mapper.
 */
package o


import app.EventRepository
internal class EventMapperLambda15(private val write: Map<String?, Any>?, private val owner: EventRepository) {

    // Unwraps the "rows" of the response payload, maps them and serializes the result to JSON.
    suspend operator fun invoke(): String? {

        val response = this.write ?: return null;
        // A null payload, a missing "response" key or a null value under it all yield null instead
        // of JSON.
        var rows: Any = response["response"] ?: return null;
        if (rows is Map<*, *>) {
            val inner = (rows as Map<String?, Any?>).get("rows");
            // When the map has no list under "rows", the whole map is serialized unchanged and
            // keeps its other keys.
            if (inner is List<*>) {
                rows  = EventRepository.normalizeList(inner as List<Map<String?, Any?>>);
            }
        }
        else if (rows is List<*>) {
            rows = EventRepository.normalizeList(rows as List<Map<String?, Any?>>);
        }
        return EventRepository.objectMapper().writeValueAsString(rows);
    }
}
