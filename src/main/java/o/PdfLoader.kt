/*
 * ViewModel that works out a PDF document's final URL and loads the file while it is being
 * constructed. When an event is present, the URL may be rebuilt from the event's node URL and id.
 * A coroutine on the given dispatcher then runs PdfLoadingCoroutine, which publishes its result
 * through the file LiveData. The companion supplies the cache file name and a blocking download,
 * and Factory creates a loader for a given document.
 */
package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.pdf.loading.PDFDocument
import java.io.File
import java.io.InputStream
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.EventRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

class PdfLoader(
        private val document: PDFDocument,
        private val eventMapper: EventRepository = AppServices.eventMapper(),
        private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    /**
     * Set from the loader coroutine with postValue, so observers see it after the load finishes;
     * nothing is posted when the URL's scheme maps to no file.
     */
    val file: MutableLiveData<File> = MutableLiveData()

    init {
        // Without an event, the document URL is used exactly as given.
        val url: String = if (eventMapper.hasEvent()) {
            val event: PrireRoEvent = eventMapper.event
            document.url.run {
                val urlContainsSlugFlag = contains(event.nodeUrl)
                val urlContainsApi = contains("/api/")
                val urlContainsHttpFlag = contains("https://") || contains("http://")

                // Relative URLs and URLs on the event node are rebuilt from the event and the path parts
                when {
                    // A full http(s) URL off the event node is kept, and a full URL on the node is
                    // kept only if it contains "/api/". Relative URLs and node URLs without
                    // "/api/" are rebuilt.
                    !urlContainsSlugFlag && urlContainsHttpFlag ||
                            urlContainsApi && urlContainsHttpFlag -> this

                    else -> {
                        // Example: "docs/manual.pdf" gives firstPart "docs" and contentName
                        // "manual.pdf". A URL with no slash passes the whole string as both parts.
                        val parts = split("/")
                        val nodeUrl = event.nodeUrl
                        val eid = event.eid
                        val firstPart = parts.firstOrNull() ?: ""
                        val contentName = parts.lastOrNull() ?: ""
                        try {
                            // Reflective invoke wraps any exception thrown by read in
                            // InvocationTargetException.
                            NodeUrls::class.java.getMethod("read", String::class.java, String::class.java, String::class.java, String::class.java)
                                    .invoke(null, nodeUrl, eid, firstPart, contentName) as String
                        } catch (t: Throwable) {
                            // Rethrows the underlying cause, so a failed rebuild escapes the
                            // constructor and no loader is created.
                            throw t.cause ?: t
                        }
                    }
                }
            }
        } else {
            document.url
        }

        // Uncaught failures in the load coroutine go to AppLogger.
        val handler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler.Key)
        // The handler and the dispatcher are merged into one context, so the load runs on the
        // dispatcher (IO by default) and failures reach the handler.
        LoaderSupport.scopeOf(this).launch(handler + dispatcher) {
            PdfLoadingCoroutine(url, this@PdfLoader).run()
        }
    }

    /**
     * Registered under CoroutineExceptionHandler.Key, which is the key the coroutine machinery
     * looks up for uncaught exceptions.
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.report(exception)
        }
    }

    companion object {
        fun documentOf(loader: PdfLoader): PDFDocument {
            return loader.document
        }

        /**
         * Example: title "My doc-v2.1" with version "3" gives "My_doc_v2_13.pdf". A null or empty
         * title gives "pdf_file.pdf" and ignores the version, and a null version adds nothing.
         */
        fun fileName(title: String?, version: String?): String {
            val name = "pdf_file"
            // Whitespace, dots, slashes, backslashes and dashes are replaced with underscores
            return if (title.isNullOrEmpty()) {
                "${name}.pdf"
            } else Regex("[\\s./\\\\\\p{Pd}]").replace(title, "_") + (version
                    ?: "") + ".pdf"
        }

        /**
         * The call blocks until the response arrives. Returns null when the status is not
         * successful, there is no body or the call throws; exceptions are reported, not rethrown.
         */
        fun download(url: String): InputStream? {
            try {
                val request = Request.Builder().url(url).build()
                val response = AppServices.httpClient()
                        .newCall(request)
                        .execute()
                if (!response.isSuccessful) {
                    // Closing the unsuccessful response releases its connection before returning.
                    response.close()
                    return null
                }
                // On success the response stays open, and the caller owns the returned stream;
                // closing that stream releases the response.
                response.body
                        ?.byteStream()
                        ?.let { return it }
            } catch (exception: Exception) {
                AppLogger.report(exception)
            }

            return null
        }
    }

    /**
     * Ignores modelClass and always builds a PdfLoader for the document with the default event
     * mapper and dispatcher.
     */
    class Factory(private val document: PDFDocument) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PdfLoader(document) as T
        }

    }
}
