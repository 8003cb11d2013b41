package o

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory

/** The `events` table's type converters (o.EventLoadCallable): its JSON text columns read back as a list or a map. */
object EventConverters {
    private val LIST = object : TypeReference<List<String>>() {}
    private val MAP = object : TypeReference<Map<String, Any>>() {}

    @JvmStatic
    fun parseList(text: String?): List<String>? = if (text.isNullOrEmpty()) null else ObjectMapperFactory.getMapper().readValue(text, LIST)

    @JvmStatic
    fun parseMap(text: String?): Map<String, Any>? = if (text.isNullOrEmpty()) null else ObjectMapperFactory.getMapper().readValue(text, MAP)
}
