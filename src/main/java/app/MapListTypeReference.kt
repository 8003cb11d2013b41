package app

import com.fasterxml.jackson.core.type.TypeReference

/** Jackson type of a list of string-keyed maps. */
internal class MapListTypeReference : TypeReference<List<Map<String, Any?>>>()
