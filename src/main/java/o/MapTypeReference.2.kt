/*
 * A Jackson type token for reading JSON as a string-keyed map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, Any>>()
