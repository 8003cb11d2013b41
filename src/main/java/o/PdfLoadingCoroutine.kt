package o

import android.content.Context
import android.os.Environment
import com.prirero.android.models.enums.UriScheme
import java.io.File
import java.net.URI

class PdfLoadingCoroutine(private val url: String, private val mappings: PdfLoader) {
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun run() {
        val context = PlatformHooks.appContext() as Context
        // The external cache is used only while external storage is mounted; otherwise the
        // internal cache is used.
        val baseDir = context.run { if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) externalCacheDir else cacheDir }
        // Remote URLs are cached under a name built from title and version, file URLs are used in
        // place, and other schemes load nothing.
        val file: File? = when (UriScheme.fromUriString(url)) {
            UriScheme.UNDEFINED, UriScheme.HTTP, UriScheme.HTTPS ->
                File(baseDir, PdfLoader.fileName(PdfLoader.documentOf(mappings).title, PdfLoader.documentOf(mappings).version))

            UriScheme.FILE ->
                File(URI(url))

            else -> {
                null
            }
        }
        if (file != null) {
            // An existing file is reused only when the document is cacheable; otherwise it is
            // downloaded and overwritten.
            val loaded = file.takeIf { file.exists() && PdfLoader.documentOf(mappings).isCacheable }?.also { LoaderSupport.markUsed(it) }
                    ?: PdfLoader.download(url)?.let {
                        val output = BufferedFileSink(StreamIo.fileSink(file, false, 1)) as BufferedOutput
                        output.writeAll(StreamIo.inputSource(it))
                        output.flush()
                        output.close()
                        file.also { saved -> LoaderSupport.markUsed(saved) }
                    }

            // Null is emitted when the download gives no stream.
            mappings.file.emit(loaded)
        }
    }
}
