/*
 * Subclass of TypeReference that keeps the Map<String, Any?> type for Jackson's map decoding.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class JsonMapTypeReference : TypeReference<Map<String, Any?>>()
