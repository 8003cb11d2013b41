package app

/** Looks up the app's texts by key (written from its implementer app.StringResolver, with the members it overrides). */
interface StringLookup {
    fun setData(data: Map<String, Any?>)

    fun getString(key: String?): String

    fun format(key: String?, vararg params: Any?): String

    fun lookup(keys: Map<String, Any?>, isInternal: Boolean): String?

    fun getStringForLocale(key: String): String

    fun getString(key: String, data: Map<String, Any?>): String

    fun resolveNested(path: String, data: Map<String, Any?>): String

    fun translate(key: String, category: String): String

    fun translate(key: String, category: String, initial: Map<String, Any?>?): String

    fun translate(key: String): String

    fun getTranslations(): Map<String, Any?>
}

/** The texts app.StringResolver falls back on when the event has none: the app ships no built-in texts, so none. */
object TranslationDefaults {
    @JvmStatic
    fun defaultTranslations(): Map<String, Any?> = emptyMap()
}

/** The running app's event, as app.StringResolver reads its languages (written from its caller). */
object SdkRuntime {
    val initialize: Session get() = Session(o.AppComponents.eventRepository())

    class Session(private val repository: EventRepository) {
        val hasEvent: Boolean get() = repository.hasEvent()

        val event: com.prirero.android.domain.data.model.PrireRoEvent get() = repository.event
    }
}
