package o

import com.prirero.android.utils.RenderValues

/** Renders a data source's strings and params (mustache templates) against [RenderValues] with [MustacheHelper]. */
object RenderUtils {

    /** [value] rendered; "" for null. */
    @JvmStatic
    fun execute(value: Any?, values: RenderValues): String = MustacheHelper.render(value?.toString(), values)

    /** Each string in [params], in nested maps and lists too, rendered; other values as they are. */
    @JvmStatic
    fun renderMap(params: Map<String, Any?>, values: RenderValues): Map<String, Any> =
        LinkedHashMap<String, Any>().apply {
            params.forEach { (key, value) -> render(value, values)?.let { put(key, it) } }
        }

    private fun render(value: Any?, values: RenderValues): Any? = when (value) {
        is String -> execute(value, values)
        is Map<*, *> -> renderMap(value.entries.associate { it.key.toString() to it.value }, values)
        is List<*> -> value.map { render(it, values) }
        else -> value
    }
}
