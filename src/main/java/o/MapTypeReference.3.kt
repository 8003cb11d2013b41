/*
 * Holds the generic type Map<String, *> so Jackson can decode JSON objects into maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapTypeReference : TypeReference<Map<String, *>>()
