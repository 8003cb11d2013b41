package common

/** The flags and id or name CouchTyper.toTypeSpec() describes a type with. */
class TypeSpec(
    val isEnabled: Boolean,
    val isSticky: Boolean,
    val name: String?,
    val id: Int,
    val isLocal: Boolean,
    val isCached: Boolean,
) {
    class Builder {
        var isEnabled: Boolean = false
        var isSticky: Boolean = false
        var name: String? = null
        var id: Int = -1
        var isLocal: Boolean = false
        var isCached: Boolean = false

        fun build(): TypeSpec = TypeSpec(isEnabled, isSticky, name, id, isLocal, isCached)
    }
}
