package app

import java.net.URLEncoder

/** An activation code as the attendee typed or scanned it, without spaces and dashes. */
object CodeFormatter {
    @JvmStatic
    fun normalize(code: String): String = code.filterNot { it.isWhitespace() || it == '-' }
}

/** An activation code as a path segment of the node look-up. */
object CodeEncoder {
    @JvmStatic
    fun encode(code: String): String = URLEncoder.encode(code, "UTF-8")
}
