package app

/**
 * The stream's signed cookies (name → value, as the live-stream API sends them) in the form the player sends them:
 * one `Cookie` request header. No cookies give null.
 */
object CookieConverter {
    fun convert(cookies: Map<String, String>?): Map<String, String>? =
        cookies?.takeIf { it.isNotEmpty() }?.let { map ->
            mapOf("Cookie" to map.entries.joinToString("; ") { "${it.key}=${it.value}" })
        }
}
