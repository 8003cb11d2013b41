/*
 * Keeps Map<String, Any> as a runtime type for mapper reads.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

internal class StringMapTypeReference : TypeReference<Map<String, Any>>()
