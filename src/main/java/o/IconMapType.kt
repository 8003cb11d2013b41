package o

import com.fasterxml.jackson.core.type.TypeReference

// Captures the map type for Jackson deserialisation.
internal class ValueMapType : TypeReference<Map<String, Any?>>()
