package o

/**
 * Looks up the app's texts by key ("feed.write_a_post") in an event's i18n map, flat keys first,
 * then nested maps along the dots. A key without a text comes back as itself.
 */
open class Translator {

    /** The text of [key] in the active event's i18n, else in the activation info's (the pages before an event is joined). */
    open fun translate(key: String?): String = translate(key, current).let { if (it == key) TrackingConsent.translate(key).ifEmpty { it } else it }

    fun translate(key: String?, i18n: Map<String, Any?>?): String = lookup(key, i18n)

    /** The text of [key] in [i18n], or [key] itself when there is none. */
    fun lookup(key: String?, i18n: Map<String, Any?>?): String {
        if (key == null) return ""
        val direct = i18n?.get(key)
        if (direct is String) return direct
        var node: Any? = i18n
        for (part in key.split('.')) {
            node = (node as? Map<*, *>)?.get(part) ?: return key
        }
        return node as? String ?: key
    }

    /** The text of [key], or "" when the event has none. */
    fun translateDefault(key: String?): String {
        val text = translate(key)
        return if (text == key) "" else text
    }

    fun text(key: String?): String = translate(key)

    /** The text of [key] (the name o.ChangePasswordPresenter, as `StringProvider`, calls it by); with [args], as [format]. */
    fun get(key: String?, vararg args: Any?): String = if (args.isEmpty()) translate(key) else format(key, *args)

    /** The text of [key] with "{0}", "{1}" … replaced by [args]. */
    fun format(key: String?, vararg args: Any?): String {
        var text = translate(key)
        args.forEachIndexed { index, arg -> text = text.replace("{$index}", arg.toString()) }
        return text
    }

    /** Makes [i18n] the texts every translator reads. */
    fun update(i18n: Map<String, Any?>?) {
        current = i18n ?: emptyMap()
    }

    companion object {
        @Volatile
        private var current: Map<String, Any?> = emptyMap()

        @JvmField
        val instance = Translator()

        fun translate(key: String?): String = instance.translate(key)

        fun getString(key: String?): String = instance.translate(key)
    }
}
