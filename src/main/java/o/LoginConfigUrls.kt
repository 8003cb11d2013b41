package o

/** The URL of the login configuration (activation info) on an activation server. */
object LoginConfigUrls {
    @JvmStatic
    fun forServer(server: String): String = server.trimEnd('/') + "/activation_info"
}
