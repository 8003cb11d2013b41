/*
 * Describes where a script comes from: raw JavaScript, a URL, or one of two singleton markers.
 */
package o

import java.util.UUID

internal sealed class ScriptSource(val id: Long) {

    /**
     * The id is the high 64 bits of a random UUID, and equals on the data classes ignores it.
     */
    constructor() : this(UUID.randomUUID().mostSignificantBits)

    data class JsData(val js: String) : ScriptSource()
    data class UrlData(val url: String) : ScriptSource()
    object Placeholder : ScriptSource()
    object Inline : ScriptSource()
}
