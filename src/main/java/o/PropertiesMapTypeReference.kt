/*
 * Type reference that lets Jackson read JSON objects as Map<String, Any?> values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class PropertiesMapTypeReference : TypeReference<Map<String, Any?>>()
