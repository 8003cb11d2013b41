/*
 * Jackson type token that captures a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class ListMapTypeReference : TypeReference<List<Map<String, Any?>>>()
