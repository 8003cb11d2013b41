package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Type reference for a [List] of string-keyed maps.
 */
class MapListTypeReference : TypeReference<List<Map<String, Any>>>()
