/*
 * Builds Coil cache keys for Uri values. For android.resource URIs the current configuration
 * description is appended, so the same URI under another configuration gets a different key. Other
 * URIs key by their string.
 */
package o

import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class UriStringConverter : Keyer<Any> {
    override fun key(value: Any, gen: Options): String {
        val uri = value as Uri
        return if (uri.scheme == "android.resource") {
            "${uri}-${ConfigurationUtils.describe(gen.context.resources.configuration)}"
        } else {
            uri.toString()
        }
    }
}
