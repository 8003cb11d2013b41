/*
 * Two Coil mappers. One parses a string into a Uri, and the other rewrites android.resource URIs
 * of the form package/type/name to package/numeric-id. The second returns null for other schemes,
 * a blank authority, or a path that is not exactly two segments, and it throws when no matching
 * resource exists.
 */
package o

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

class StringToUriMapper : Mapper<Any, Any> {
    override fun map(value: Any, formatter: Options): Any? = Uri.parse(value as String?)
}

class ResourceNameUriMapper : Mapper<Any, Any> {
    override fun map(value: Any, formatter: Options): Any? {
        val uri = value as Uri
        val authority = uri.authority
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return null
        }
        if (authority == null || authority.isBlank()) {
            return null
        }
        if (uri.pathSegments.size != 2) {
            return null
        }
        val packageResources = formatter.context.packageManager.getResourcesForApplication(authority)
        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val id = packageResources.getIdentifier(name, type, authority)
        if (id == 0) {
            throw IllegalStateException("Invalid android.resource URI: $uri")
        }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id")
    }
}
