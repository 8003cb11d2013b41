/*
 * Wraps a Uri as a Sources.Source; the uri is fixed at construction.
 */
package o

import android.net.Uri

class UriSource : Sources.Source {
    val uri: Uri

    constructor(uri: Uri) : super() {
        this.uri = uri
    }
}
