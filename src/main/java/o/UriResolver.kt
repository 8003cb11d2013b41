/*
 * Resolves a nullable key, optionally against a base URL, to an Outcome of Uri.
 */
package o

import android.net.Uri

interface UriResolver {
	fun getDestinationUri(key: String?): Outcome<Uri>
	fun getDestinationUri(key: String?, baseUrl: String): Outcome<Uri>
}
