package o

/**
 * A resolver of the app's texts by key, as the app's Compose theme (AppTheme in o/ActivityLifecycleCallbacksAdapter.kt)
 * provides it under ThemeLocals.stringResolver(): the members its preview resolver implements.
 */
interface StringResolver {
    fun parameters(): Map<String, Any>
    fun resolve(key: String, params: Map<String, Any>): String
    fun resolveOptional(key: String?): String
    fun format(key: String, params: Map<String, Any>): String
    fun lookup(key: String): String
    fun text(key: String): String
    fun textWith(key: String, other: String): String
    fun formatArgs(key: String?, vararg args: Any?): String
    fun formatWith(key: String, other: String, params: Map<String, Any>?): String
    fun render(params: Map<String, Any>, flag: Boolean): String
    fun updateParameters(params: Map<String, Any>)
}
