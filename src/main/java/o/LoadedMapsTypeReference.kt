/*
 * Lets Jackson decode the live cached responses in EventLoadCoroutine as a list of maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class LoadedMapsTypeReference : TypeReference<List<Map<String, Any?>>>()
