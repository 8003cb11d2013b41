/*
 * Parses JSON text into a string-keyed map or a list of strings, using the shared mapper from
 * ObjectMapperFactory. Malformed input, or input of the wrong shape, surfaces as
 * JsonProcessingException.
 */
package o

import com.prirero.android.utils.ObjectMapperFactory

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference

object JsonMapParser {

    @JvmStatic
    @Throws(JsonProcessingException::class)
    fun read(payload: String): Map<String, Any> {
        return ObjectMapperFactory.getMapper().readValue(payload, object : TypeReference<Map<String, Any>>() {})
    }

    @JvmStatic
    @Throws(JsonProcessingException::class)
    fun readList(payload: String): List<String> {
        return ObjectMapperFactory.getMapper().readValue(payload, object : TypeReference<List<String>>() {})
    }
}
