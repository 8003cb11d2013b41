package o

/**
 * URLs of the event node's API for the content the app loads by path (documents, their annotations). The protector
 * hid its own helper behind a reflective look-up; its callers name the methods and arguments they need.
 */
object NodeUrls {

    /**
     * The node URL of a document given by path: "files/report.pdf" on node N of event 42 gives
     * "N/api/v1/eid/42/files/report.pdf" (the path's first and last parts).
     */
    @JvmStatic
    fun read(nodeUrl: String, eid: String, firstPart: String, contentName: String): String =
        "${nodeUrl.trimEnd('/')}/api/v1/eid/$eid/" + listOf(firstPart, contentName).filter { it.isNotEmpty() }.distinct().joinToString("/")
}
