package o

/**
 * The URLs of an event's node API (`<nodeUrl>/api/v1/eid/<eid>/…`), which the code looks up by reflection under a
 * hidden name: [read] is the base a data source's URL is appended to, [write] the activation call (two arguments)
 * or an app script's call (three), [removal] the call that removes the attendee from the event. A live stream's
 * media (o.LoggerName.resolveStreamUrl) are read under `…/media/<stream>/`: its playlist `index.m3u8` (three
 * arguments) or a named file of it (four).
 */
object EventNodeUrls {

    @JvmStatic
    fun read(nodeUrl: String, eid: String): String = "${nodeUrl.trimEnd('/')}/api/v1/eid/$eid"

    @JvmStatic
    fun read(nodeUrl: String, eid: String, stream: String): String = read(nodeUrl, eid, stream, "index.m3u8")

    @JvmStatic
    fun read(nodeUrl: String, eid: String, stream: String, file: String): String = read(nodeUrl, eid) + "/media/$stream/$file"

    @JvmStatic
    fun write(nodeUrl: String, eid: String): String = read(nodeUrl, eid) + "/activate"

    @JvmStatic
    fun write(nodeUrl: String, eid: String, path: String?): String = read(nodeUrl, eid) + "/js/" + path.orEmpty().trimStart('/')

    /** An app script's call as the app's script executor and pushes post it. */
    @JvmStatic
    fun script(nodeUrl: String, eid: String, path: String?): String = read(nodeUrl, eid) + "/scripts/" + path.orEmpty().trimStart('/')

    @JvmStatic
    fun removal(nodeUrl: String, eid: String): String = read(nodeUrl, eid) + "/remove"
}
