package shared

/**
 * The nav documents of the active event, keyed by nav id, as the JSON maps the event's bootstrap
 * delivers them ("navs"). Set when an event is loaded or updated, read when a nav doc is opened.
 */
class NavDocStore private constructor() {

    @Volatile
    var sources: Map<String, Map<String, Any?>> = emptyMap()
        private set

    /** Replaces the stored nav docs; entries that are not JSON objects are skipped. */
    fun setAllNavs(navs: Map<String, *>?) {
        val docs = LinkedHashMap<String, Map<String, Any?>>()
        navs?.forEach { (id, doc) ->
            @Suppress("UNCHECKED_CAST")
            (doc as? Map<String, Any?>)?.let { docs[id] = it }
        }
        sources = docs
    }

    fun allNavDocs(): Map<String, Map<String, Any?>> = sources

    fun navDocs(): Map<String, Map<String, Any?>> = sources

    /** The nav doc stored under [id], or null. */
    fun navDoc(id: String?): Map<String, Any?>? = id?.let { sources[it] }

    companion object {
        @JvmField
        val instance = NavDocStore()

        @JvmStatic
        fun getInstance(): NavDocStore = instance
    }
}
