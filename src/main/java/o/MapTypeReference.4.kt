package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Jackson type reference for a map with string keys.
 */
class MapTypeReference : TypeReference<Map<String, *>>()
