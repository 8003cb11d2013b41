/*
 * Keeps the Map<String, Any?> type at runtime so Jackson decodes JSON into maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class DocumentMapTypeReference : TypeReference<Map<String, Any?>>()
