/*
 * Keeps the generic Map<String, Any?> type so Jackson can decode payloads into maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class PayloadMapTypeReference : TypeReference<Map<String, Any?>>()
