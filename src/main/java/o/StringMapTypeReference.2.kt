/*
 * Jackson type token for reading JSON into a string-to-string map.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, String>>()
