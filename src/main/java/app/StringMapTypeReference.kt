/*
 * Jackson type token for reading JSON objects as string-keyed maps.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference

class StringMapTypeReference : TypeReference<Map<String, Any>>()
