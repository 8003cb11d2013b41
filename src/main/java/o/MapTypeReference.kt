/*
 * Jackson type token that captures one string-keyed map with nullable values.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any?>>()
