/*
 * Type token that lets Jackson parse JSON into a list of string-keyed maps.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class SessionStateType : TypeReference<List<Map<String, Any>>>()
