/*
 * Performs one load for a PdfLoader. It picks a target file from the URL's scheme, reuses that
 * file or downloads into it, and posts the result to the loader's file LiveData. Remote and
 * scheme-less URLs map to a cache file named from the document's title and version, while file
 * URLs map directly to their path.
 */
package o

import android.content.Context
import android.os.Environment
import com.prirero.android.models.enums.UriScheme
import java.io.File
import java.net.URI
import okio.buffer
import okio.sink
import okio.source

class PdfLoadingCoroutine(private val url: String, private val mappings: PdfLoader) {
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun run() {
        val context = sample.current() as Context
        // Uses the external cache when external storage is mounted and the internal cache
        // otherwise.
        val baseDir = context.run { if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) externalCacheDir else cacheDir }
        val file: File? = when (UriScheme.fromUriString(url)) {
            // Documents with the same title and version share one cache file, so a download
            // overwrites the earlier one.
            UriScheme.UNDEFINED, UriScheme.HTTP, UriScheme.HTTPS ->
                File(baseDir, PdfLoader.fileName(PdfLoader.documentOf(mappings).name, PdfLoader.documentOf(mappings).version))

            UriScheme.FILE ->
                File(URI(url))

            else -> {
                // Any other scheme yields no file, and run then returns without posting anything.
                null
            }
        }
        if (file != null) {
            // An existing file is reused when the document is cacheable or a local file; otherwise
            // it is downloaded and overwritten.
            val loaded = file.takeIf { file.exists() && (PdfLoader.documentOf(mappings).cacheable || UriScheme.fromUriString(url) == UriScheme.FILE) }?.also { LoaderSupport.markUsed(it) }
                    ?: PdfLoader.download(url)?.let {
                        // Both streams are closed by use, and closing the input also releases the
                        // HTTP response. sink(false) truncates any existing file before writing.
                        it.source().use { input ->
                            file.sink(false).buffer().use { output ->
                                output.writeAll(input)
                                output.flush()
                            }
                        }
                        file.also { saved -> LoaderSupport.markUsed(saved) }
                    }

            // postValue is needed because this runs on a background dispatcher. A failed download
            // leaves loaded null.
            mappings.file.postValue(loaded)
        }
    }
}
