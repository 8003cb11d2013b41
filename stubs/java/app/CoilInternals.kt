/* Stand-in for a Coil-internal helper that the bundled Coil pieces in this package name (internal to Coil, so the served
   Coil 2 has no public copy): a plain replacement with only the members the tree's code calls. */
package app

import android.content.Context
import java.io.File

object CacheDirectories {
    /** The app's cache directory, created if missing. */
    fun forContext(context: Context): File = context.cacheDir.apply { mkdirs() }
}
