/*
 * Keeps the List<String> element type visible to Jackson when reading JSON arrays.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringListTypeReference : TypeReference<List<String>>()
