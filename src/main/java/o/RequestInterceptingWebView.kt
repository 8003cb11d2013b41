/*
 * A WebView subclass that sends page loads and the page's XMLHttpRequest traffic through the app's
 * own request handling. setupWebView applies the settings and installs ChromeClient and
 * ClientImpl. loadUrlWithAuth registers HTTP auth taken from the URL, exposes JsBridge to the page
 * as `interceptor`, and loads the URL with its secret parameters removed. After each page
 * finishes, the injected XHR hooks report every send through JsBridge into pendingRequests.
 * shouldInterceptRequest then takes that entry out by URL, rewrites the URL, and hands both to
 * interceptRequest on the IO dispatcher.
 */
package o

import androidx.appcompat.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.AudioTrack
import android.net.MailTo
import android.net.Uri
import android.net.http.SslError
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.utils.ObjectMapperFactory

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Navigation, request interception and the JavaScript bridge are all inner classes bound to this
 * instance, so each view owns its own pendingRequests map and listener.
 */
class RequestInterceptingWebView : WebView {
    /**
     * Only returned through getSignal, which ClientImpl calls when a page finishes and around each
     * intercepted request.
     */
    private val signal: Signal
    fun getSignal(): Signal {
        return this.signal
    }
    private val interceptor: InterceptorProvider.Interceptor
    /**
     * The fields are assigned before setupWebView runs, so the clients it installs and
     * removeSecretParams never see an unset interceptor or loader.
     */
    private constructor(context: Context, eventMapper: WebResourceLoader, interceptor: InterceptorProvider.Interceptor, signal: Signal) : super(context) {
        this.eventMapper = eventMapper
        this.interceptor = interceptor
        this.signal = signal
        setupWebView()
    }
    /**
     * Passes a literal 0 so the call resolves to the Byte overload below, which supplies the
     * default collaborators.
     */
    constructor(context: Context) : this(context, 0)
    /**
     * The Byte parameter only tells the overloads apart. The defaults are a new WebResourceLoader,
     * the shared InterceptorProvider.interceptor and NoOpSignal.
     */
    constructor(context: Context, unused: Byte) : this(context, WebResourceLoader(), InterceptorProvider.interceptor, NoOpSignal)


    /**
     * The script runs on every page finish through evaluatePendingJs, between the will-appear and
     * did-appear scripts. Null skips it.
     */
    public fun setOnLoadJs(s: String?) {
        this.pendingOnLoad = s;
    }

    private var pendingOnLoad: String? = null

    private fun setupWebView() {
        webChromeClient = ChromeClient()
        webViewClient = ClientImpl()

        overScrollMode = View.OVER_SCROLL_NEVER

        with(settings) {
            // With caching off, the WebView cache serves no resources, so repeated loads are
            // fetched again.
            cacheMode = WebSettings.LOAD_NO_CACHE
            // JavaScript must be on, because the XHR hooks and the pending scripts are all run as
            // JavaScript in the page.
            javaScriptEnabled = true
            // A fixed 100 percent text zoom keeps page text at its own size whatever the system
            // font scale.
            textZoom = 100
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
        }

        isFocusable = true
        isFocusableInTouchMode = true
        isHapticFeedbackEnabled = true
        isClickable = true

        // Remote debugging of web contents is switched on or off from a boolean in the default
        // shared preferences. A missing key reads as false, so debugging stays off. This setting
        // applies to every WebView in the process.
        val settings = PreferenceManager.getDefaultSharedPreferences(context)
        val preferenceKey = arrayOfNulls<Any>(1)
        // decodeString writes the preference key into the single slot of preferenceKey, which is
        // then cast and interned.
        decodeString(1 - java.lang.Long.signum(ViewConfiguration.getZoomControlsTimeout()), charArrayOf(), preferenceKey)
        WebView.setWebContentsDebuggingEnabled(settings.getBoolean((preferenceKey[0] as String).intern(), false))
        // The listener only moves focus to the view and returns false, so the WebView still
        // receives every touch event.
        setOnTouchListener { v, event -> handleTouchFocus(v, event) }
    }

    /**
     * Each hook first checks for the saved original method, so running this again on the same page
     * wraps XMLHttpRequest only once. The open hook must come first, because it creates the
     * _headers, _url and _method fields that the other two hooks read.
     */
    private fun installXhrHooks() {
        loadUrl(XHR_OPEN_HOOK)
        loadUrl(XHR_SET_HEADER_HOOK)
        loadUrl(XHR_SEND_HOOK)
    }

    fun evaluateJs(js: String) {
        // The result callback is null, so any value the script returns is dropped.
        evaluateJavascript(js, null)
    }

    private var pendingWillAppear: String? = null
    fun setWillAppearJs(js: String?) {
        this.pendingWillAppear = js
    }

    private var pendingDidAppear: String? = null
    fun setDidAppearJs(js: String?) {
        this.pendingDidAppear = js
    }

    /**
     * Set to true in onPageFinished and reset to false by clearView.
     */
    private var pageLoaded = false
    fun setPageLoaded(b: Boolean) {
        this.pageLoaded = b
    }

    fun isPageLoaded(): Boolean {
        return this.pageLoaded
    }

    /**
     * Evaluates the "will appear", "on load" and "did appear" scripts that have been set.
     */
    fun evaluatePendingJs() {
        // The scripts are not cleared after they run, so the same three run again, in this order,
        // after every later page finish.
        pendingWillAppear?.let { evaluateJs(it) }
        pendingOnLoad?.let { evaluateJs(it) }
        pendingDidAppear?.let { evaluateJs(it) }
    }

    fun loadUrlWithAuth(url: String, headers: Map<String, String>?) {
        // Auth is registered from the unmodified URL, which still holds its user info. The
        // JsBridge interface is added before loadUrl because an added interface becomes visible to
        // JavaScript only from the next page load.
        applyAuthParams(url)
        addJavascriptInterface(JsBridge(), "interceptor")
        if(headers == null) {
            loadUrl(removeSecretParams(url))
        } else {
            // When headers are given they are sent with the main-frame request only, along with
            // the stripped URL.
            loadUrl(removeSecretParams(url), headers)
        }
    }

    // Uses the user info of the url as HTTP auth credentials for its host and default port
    private fun applyAuthParams(url: String) {
        try {
            val parsedUrl = URL(url)
            val userInfo: String = parsedUrl.userInfo
            // The text is split at every colon and only the first two pieces are used.
            val credentials = Regex(":").split(userInfo).toTypedArray()
            var port = ""
            if (parsedUrl.protocol == "http") {
                port = ":80"
            } else if (parsedUrl.protocol == "https") {
                port = ":443"
            }
            setHttpAuthUsernamePassword(parsedUrl.host + port, "server", credentials[0], credentials[1])
        } catch (e: Exception) {
            AppLogger.log("Unable to apply auth params")
        }
    }

    // Drops the auth_key and private_key query parameters unless the interceptor keeps them
    private fun removeSecretParams(url: String): String {
        // When the interceptor keeps query parameters, the URL is returned unchanged.
        if (interceptor.shouldKeepQueryParams()) {
            return url
        }
        // The query is rebuilt without the two names. Example: "a?x=1&auth_key=k&y=2" becomes
        // "a?x=1&y=2". Each remaining name is appended once, with its first value. A parse failure
        // returns the original URL.
        val cleanedUrl = runCatching {
            val uri = Uri.parse(url)
            val builder = uri.buildUpon().clearQuery()
            uri.queryParameterNames
                    .filter { !listOf("auth_key", "private_key").contains(it) }
                    .forEach { builder.appendQueryParameter(it, uri.getQueryParameter(it)) }
            builder.build().toString()
        }.getOrNull()
        return cleanedUrl ?: url
    }

    /**
     * Listener set through [setProgressListener].
     */
    interface Callback

    /**
     * Read by ClientImpl for deep links and per-request decisions. It can be changed only through
     * setOnUrlRequestedListener.
     */
    var urlListener: UrlListener? = null
        private set

    /**
     * A request captured by the XMLHttpRequest hooks.
     */
    class InterceptedRequest(var url: String, var headers: Map<String, String>, var body: String?)
    /**
     * JsBridge writes to this map from the bridge's thread and shouldInterceptRequest removes from
     * it on the WebView's request thread, so it has to be a concurrent map. Keys are resolved URL
     * strings. An entry stays until a request with exactly that string is intercepted.
     */
    val pendingRequests: MutableMap<String, InterceptedRequest> = ConcurrentHashMap()

    /**
     * Sets the listener notified about special urls and regular requests
     *
     * @param listener listener for requested urls
     */
    fun setOnUrlRequestedListener(listener: UrlListener?) {
        this.urlListener = listener
    }

    private var active: Boolean = false
    fun setActive(b: Boolean) {
        this.active = b
    }

    fun isActive(): Boolean {
        return this.active
    }

    /**
     * Listener for urls requested by the web view
     */
    interface UrlListener {
        /**
         * Handle special/deep link urls
         */
        fun onDeepLink(url: String)

        /**
         * Handle regular web requests
         */
        fun onRequest(url: Uri): Boolean
    }

    inner class ChromeClient: WebChromeClient() {
        /**
         * Every prompt is confirmed without a value, and returning true means no prompt dialog is
         * shown.
         */
        override fun onJsPrompt(view: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
            result.confirm()
            return true
        }


        /**
         * Only the message text is logged. Returning true stops the WebView's own console logging.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            AppLogger.log("[console message]: %s", consoleMessage.message())
            return true
        }

        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            val activity = ActivityFinder.findActivity(this@RequestInterceptingWebView)
            if (activity != null) {
                // The chooser opens only after the activity grants storage permission. On denial
                // the page's callback gets null, so the page is not left waiting, and then a
                // dialog points the user to the app settings.
                activity.requestStoragePermission { granted ->
                    if (granted) {
                        fileChooserFor(activity, filePathCallback, fileChooserParams)
                    } else {
                        filePathCallback?.onReceiveValue(null)
                        showStoragePermissionDialog(activity)
                    }
                }
            }
            return true
        }
    }

    /** Opens the system file chooser for the page (FileChooserPermissionCallback, once the permissions are granted). */
    fun launchFileChooser(activity: PrireRoActivity, callback: ValueCallback<Array<Uri?>>?, params: WebChromeClient.FileChooserParams?) {
        @Suppress("UNCHECKED_CAST")
        fileChooserFor(activity, callback as ValueCallback<Array<Uri>>?, params)
    }

    /** Forgets the file choice the activity waits for. */
    fun resetFileChooser(activity: PrireRoActivity) {
        // The activity's pending callback is dropped without being called, unlike in
        // fileChooserFor, which answers it with null first.
        activity.filePathCallback = null
        activity.cameraPhotoPath = null
    }

    private var progressListener: Callback? = null

    fun setProgressListener(progressListener: Callback?) {
        this.progressListener = progressListener
    }

    override fun clearView() {
        // super.loadUrl loads the blank page directly. The view is then marked as not loaded and
        // scrolled back to the top-left corner.
        super.loadUrl("about:blank")
        setPageLoaded(false)
        scrollX = 0
        scrollY = 0
    }

    inner class ClientImpl : WebViewClient() {
        /** The web view this client serves (o.InterceptRequestLambda's `holder.outer`). */
        val outer: RequestInterceptingWebView get() = this@RequestInterceptingWebView

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Each new document has its own XMLHttpRequest prototype, so the hooks are injected
            // again after every page. Only then is the page marked loaded and the pending scripts
            // run.
            installXhrHooks()
            setPageLoaded(true)
            evaluatePendingJs()
            getSignal()
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // The handler is neither proceeded nor cancelled here
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            // The checks run in this order: mailto, the external prefix, deep links, then the
            // listener. The first match decides the result.
            if (url.startsWith("mailto:")) {
                try {
                    // The mail fields go into an ACTION_SEND text intent. If parsing or
                    // startActivity throws, the error is logged and false lets the WebView handle
                    // the URL itself.
                    val uri = MailTo.parse(url)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(uri.to))
                    intent.putExtra(Intent.EXTRA_SUBJECT, uri.subject)
                    intent.putExtra(Intent.EXTRA_CC, uri.cc)
                    intent.putExtra(Intent.EXTRA_TEXT, uri.body)
                    context.startActivity(intent)
                    return true
                } catch (e: Exception) {
                    AppLogger.logWarning("WebView", "Unable to parse mailto url! :: " + url, e)
                }

                return false
            } else if (EXTERNAL_URL_PREFIX.isNotEmpty() && url.startsWith(EXTERNAL_URL_PREFIX)) {
                val sIntent = Intent("android.intent.action.VIEW", Uri.parse(url))

                context.startActivity(sIntent)
                return true
            } else if (url.startsWith("prirero")) {
                (view as RequestInterceptingWebView).urlListener?.onDeepLink(url)
                return true
            }

            return try {
                val externalLinkClick = (view as RequestInterceptingWebView).urlListener
                // If the listener returns true, the result is false and the WebView loads the URL.
                // If it returns false, the result is true and the navigation is blocked. With no
                // listener, `?: true` gives false, so the URL loads. If the listener throws, the
                // result is also false.
                !(externalLinkClick?.onRequest(request.url) ?: true)
            } catch (e: Exception) {
                AppLogger.logError(e, "Unable to execute listener!")
                false
            }
        }


        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            val webView = view as RequestInterceptingWebView
            var requestUrl = request.url.toString()
            val externalLinkClick = webView.urlListener
            // Null tells the WebView to fetch the resource itself. Without a listener, the request
            // goes on to interception.
            if (externalLinkClick?.onRequest(request.url) == false) {
                return null
            }
            try {
                var interceptedRequest: InterceptedRequest? = null

                try {
                    getSignal()
                    interceptedRequest = pendingRequests.remove(requestUrl)
                    // remove the `#spotmefix` suffix added by the XHR hooks
                    if (requestUrl.contains("#")) {
                        // Only the text before the first '#' is kept.
                        requestUrl = requestUrl.split("#".toRegex())[0]
                    }
                    if (requestUrl.substring(requestUrl.length-1) == "?") {
                        // cut a trailing '?'
                        requestUrl = requestUrl.substring(0, requestUrl.length-1)
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e, "Unable to process url: " + requestUrl)
                    return null
                }


                try {
                    // dbnode rewriting runs first because its replacements can add another '?'.
                    // The question-mark repair turns that into '&', and only then are the secret
                    // parameters stripped.
                    val resolvedUrl = removeSecretParams(fixQuestionMarks(fixDbNodeUrlStatic(requestUrl)))

                    // When the URL has no extension, no MIME type is found and "text/html" is
                    // used.
                    val extension = MimeTypeMap.getFileExtensionFromUrl(resolvedUrl)
                    val mimeType: String? = extension?.let {
                        val mimeTypeMap = MimeTypeMap.getSingleton()
                        mimeTypeMap.getMimeTypeFromExtension(it)
                    }

                    // runBlocking holds the WebView's request thread until interceptRequest
                    // finishes. interceptRequest receives both the trimmed request URL and the
                    // rewritten URL, plus any captured XHR data. If it throws, the error is logged
                    // and null is returned.
                    return runBlocking(Dispatchers.IO) {
                        interceptRequest(mimeType ?: "text/html", requestUrl, resolvedUrl, request, webView, interceptedRequest, this@ClientImpl)
                    }
                } catch (e: Exception) {
                    AppLogger.logError(e, "Unable to process url: " + requestUrl)
                }
            } finally {
                getSignal()
            }

            return null
        }

        override fun onLoadResource(view: WebView, url: String) {
            // Deep links found among loaded resources go to the listener. All other resources get
            // the default handling.
            if (url.startsWith("prirero")) {
                (view as RequestInterceptingWebView).urlListener?.onDeepLink(url)
            } else {
                super.onLoadResource(view, url)
            }
        }
    }

    /**
     * Bridge exposed to JavaScript as `window.interceptor`
     */
    inner class JsBridge {
        /**
         * Called from the send hook before the real send, with location.href, the hooked URL, the
         * method, the headers as JSON and the body. Because bridge calls run synchronously for the
         * page script, the entry exists before the WebView intercepts the request.
         */
        @JavascriptInterface
        @Throws(URISyntaxException::class, IOException::class)
        fun interceptSend(baseUrl: String?, requestedUrl: String?, method: String?, headers: String?, body: String?) {
            try {
                // Trying to resolve relative URLs against the base URl
                val url = URI(baseUrl).resolve(URI(requestedUrl))
                val request = InterceptedRequest(url.toString(), ObjectMapperFactory.getMapper().readValue<Map<String, String>>(headers, object : TypeReference<Map<String, String>>() {

                }), body)
                // The random suffix added by the open hook makes keys differ between requests, so
                // one request does not overwrite another.
                pendingRequests[request.url] = request
            } catch (e: Exception) {
                AppLogger.logWarning("WebView", "Impossible to parse url", e)
            }
        }
    }

    /**
     * Rectangle bounds given by their left, top, right and bottom edges.
     */
    class Bounds private constructor(
            @JvmField var left: Int,
            @JvmField var top: Int,
            @JvmField var right: Int,
            @JvmField var bottom: Int
    ) {
        /**
         * The edges are copied, so later changes to the Rect do not affect this object.
         */
        constructor(rect: Rect) : this(rect.left, rect.top, rect.right, rect.bottom)

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only objects of exactly the same class can be equal. Subclasses never match.
            if (javaClass != other?.javaClass) return false
            other as Bounds
            if (left != other.left) return false
            if (top != other.top) return false
            if (right != other.right) return false
            return bottom == other.bottom
        }

        override fun hashCode(): Int {
            // Example: bounds (1,2,3,4) give ((1*31+2)*31+3)*31+4 = 31810. The fields are mutable,
            // so changing one after the object is stored in a hash-based collection changes its
            // hash.
            var result = left
            result = 31 * result + top
            result = 31 * result + right
            result = 31 * result + bottom
            return result
        }

        override fun toString(): String {
            return "Bounds { [$left,$top,$right,$bottom] }"
        }
    }

    companion object {
        const val tableSize = 134

        // The prefix of the urls that open outside the app is empty in this tree: as written, every url matched it,
        // so prirero: links and the url listener were never reached; an empty prefix now matches none.
        private const val EXTERNAL_URL_PREFIX = ""

        @JvmField
        val scrambleTable = byteArrayOf()

        private val decodeSeed = 6939111567154095158L;
        /**
         * The Settings button opens this app's details screen, where storage permission can be
         * granted. Cancel only closes the dialog.
         */
        private fun showStoragePermissionDialog(activity: PrireRoActivity) = AlertDialog.Builder(activity)
                .apply {
                    setTitle("Grant permissions")
                    setPositiveButton("Settings") { _, _ -> activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))) }
                    setNegativeButton("Cancel", null)
                    setMessage("You have to grant Storage permissions in order to pick a picture")
                }.create().show()

        private fun fileChooserFor(activity: PrireRoActivity, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?) {
            // A chooser that is still pending is answered with null first, so the page that asked
            // earlier is not left waiting on a callback that is about to be replaced.
            if (activity.filePathCallback != null) {
                activity.filePathCallback!!.onReceiveValue(null)
                activity.filePathCallback = null
                activity.cameraPhotoPath = null
            }
            try {
                // The callback is stored on the activity before the chooser starts, so the
                // activity's result handling can deliver the chosen files to it.
                activity.filePathCallback = filePathCallback
                activity.startActivityForResult(fileChooserParams!!.createIntent(), 1004)
            } catch (_: ActivityNotFoundException) {
                // If no app can handle the chooser intent, the activity state is cleared, the page
                // gets null and the user sees a toast.
                activity.filePathCallback = null
                activity.cameraPhotoPath = null
                filePathCallback?.onReceiveValue(null)
                Toast.makeText(activity, "Cannot open file chooser", Toast.LENGTH_LONG).show()
            }
        }

        // Decodes an encoded string literal and stores the text in result[0]
        private fun decodeString(length: Int, data: CharArray, result: Array<Any?>) {
            // Each step of the loop calls helper classes found by ClassResolver through
            // reflection. They share one CharDecoder state whose index moves through chars,
            // starting after the first four positions.
            val state = CharDecoder()
            val chars = CharDecoder.decode(decodeSeed xor 0x87b5afd3b40a1dd8uL.toLong(), data, length)
            state.index = 4
            while (state.index < chars.size) {
                val output = try {
                    val helper = ClassResolver.resolve(
                            ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 42808).toChar(),
                            View.MeasureSpec.getSize(0) + 3,
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 699) as Class<*>
                    helper.getMethod(methodName(0, 0, 0), Any::class.java, Any::class.java, Any::class.java)
                            .invoke(null, state, state, chars)
                } catch (e: Throwable) {
                    // Reflective invoke wraps a helper's exception. Rethrowing its cause passes
                    // the original exception to the caller.
                    throw e.cause ?: e
                } as CharArray
                val position = state.index
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val key = state.key
                val seed = decodeSeed
                val decodedChar = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val helper = ClassResolver.resolve(
                            TextUtils.getOffsetBefore("", 0).toChar(),
                            3 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                            679 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)) as Class<*>
                    helper.getMethod(methodName(0, 0, 1), Long::class.java, Long::class.java, Long::class.java)
                            .invoke(null, mixed, key, seed)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                } as Char
                output[position] = decodedChar
                try {
                    val helper = ClassResolver.resolve(
                            (View.MeasureSpec.getMode(0) + 4698).toChar(),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 26,
                            859 - (android.os.Process.myPid() shr 22)) as Class<*>
                    helper.getMethod("", Any::class.java, Any::class.java).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The first four chars are skipped, and the rest become the decoded text.
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds the name of a decoder method from the scramble table
        private fun methodName(offset: Int, length: Byte, start: Short): String {
            // Each byte is a running sum truncated to 8 bits. ISO-8859-1 maps each byte to exactly
            // one char.
            var value = start * 4 + 113
            val table = scrambleTable
            var position = 3 - offset * 2
            val size = length * 4 + 1
            val bytes = ByteArray(size)
            bytes[0] = value.toByte()
            var count = 1
            while (count < size) {
                position++
                value += table[position]
                bytes[count] = value.toByte()
                count++
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        // Replaces every '?' after the first one with '&'
        private fun fixQuestionMarks(url: String): String {
            // Example: "a?b=1?c=2" becomes "a?b=1&c=2". The first '?' stays and each later one
            // becomes '&'.
            val count = url.count { it.toString() == "?" }
            if (count <= 1) {
                return url
            }
            val first = url.indexOfFirst { it.toString() == "?" }
            return url.substring(0, first + 1) + url.substring(first + 1, url.lastIndex + 1).replace("?", "&")
        }

        /**
         * Patterns are tried from most path segments to fewest. When find returns null, `!!`
         * throws and the next pattern is tried. If none match, the URL is returned unchanged. Each
         * pattern replaces everything from the slash before "dbnode-ev" to the end of the URL.
         */
        private fun fixDbNodeUrlStatic(url: String): String {
            if (!url.contains("dbnode-ev")) {
                return url
            }
            val ret: String
            ret = try {
                // The groups are greedy, so extra slashes end up in the earlier groups. Example:
                // ".../_design/app/index/html/3/main" gives
                // "<id>/webapp/doc?attachment=index/html/3/main&id=_design/app".
                val regex = "/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)/(.*)$".toRegex()
                val (id, doc, file, ext, version, scope) = regex.find(url)!!.destructured
                url.replace(regex,  "$id/webapp/doc?attachment=$file/$ext/$version/$scope&id=_design/$doc")
            } catch (e: Exception) {
                try {
                    val regex = "/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)/(.*)$".toRegex()
                    val (id, doc, file, ext, version) = regex.find(url)!!.destructured
                    url.replace(regex, "$id/webapp/doc?attachment=$file/$ext/$version&id=_design/$doc")
                } catch (e: Exception) {
                    try {
                        val regex = "/dbnode-ev-([0-9a-z]{32})/_design/(.*)/(.*)/(.*)$".toRegex()
                        val (id, doc, file, ext) = regex.find(url)!!.destructured
                        url.replace(regex, "$id/webapp/doc?attachment=$file/$ext&id=_design/$doc")
                    } catch (e: Exception) {
                        try {
                            val regex = "/dbnode-ev-([0-9a-z]{32})/_all_docs(.*)$".toRegex()
                            val (id, qs) = regex.find(url)!!.destructured
                            // Example: a query string "?limit=1" gives
                            // "bootstrap-resources-fstg??limit=1", which fixQuestionMarks later
                            // turns into "?&limit=1".
                            url.replace(regex, "$id/webapp/bootstrap-resources-fstg?$qs")
                        } catch (e: Exception) {
                            try {
                                val regex = "/dbnode-ev-([0-9a-z]{32})/(.*)/(.*)$".toRegex()
                                val (id, file, ext) = regex.find(url)!!.destructured
                                // The last two groups are joined with the second before the first
                                // and no separator between them.
                                url.replace(regex, "$id/webapp/doc?attachment=$ext$file")
                            } catch (e: Exception) {
                                url
                            }
                        }
                    }
                }
            }
            return ret
        }

        private fun handleTouchFocus(view: View, motionEvent: MotionEvent): Boolean {
            try {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Focus is requested on press or release only when the view does not
                        // already have it.
                        if (view.hasFocus()) return false
                        view.requestFocus()
                    }
                    MotionEvent.ACTION_UP -> {
                        if (view.hasFocus()) return false
                        try {
                            view.requestFocus()
                        } catch (e: Exception) { AppLogger.logError(e, "Failed to request focus from webview") }
                    }
                }
                // The listener returns false in any case, so touch events are not consumed
            } catch (e: Exception) { AppLogger.logError(e, "Failed to request focus from webview") }
            return false
        }

        /**
         * Each open appends '#spotmefix' and a random number to the URL, so every request's URL is
         * distinct. It also records the method and starts an empty header map.
         */
        private val XHR_OPEN_HOOK = "javascript:if(!XMLHttpRequest.prototype.reallyOpen) {XMLHttpRequest.prototype.reallyOpen=XMLHttpRequest.prototype.open;XMLHttpRequest.prototype.open=function(method,url,async,user,password){this._url = url + '#spotmefix' + Math.random(); this._headers={}; this._method = method; this.reallyOpen(method,this._url,async,user,password);}}"
        /**
         * Each header is copied into _headers before the real call, so the send hook can report
         * all of them as JSON.
         */
        private val XHR_SET_HEADER_HOOK = "javascript:if(!XMLHttpRequest.prototype.reallySetRequestHeader) {XMLHttpRequest.prototype.reallySetRequestHeader=XMLHttpRequest.prototype.setRequestHeader;XMLHttpRequest.prototype.setRequestHeader=function(key, value){this._headers[key]=value; this.reallySetRequestHeader(key, value);}}"
        /**
         * The request is reported to the bridge before the real send. This order puts the captured
         * data in pendingRequests before the WebView intercepts the request.
         */
        private val XHR_SEND_HOOK = "javascript:if(!XMLHttpRequest.prototype.reallySend) {XMLHttpRequest.prototype.reallySend=XMLHttpRequest.prototype.send;XMLHttpRequest.prototype.send=function(body){window.interceptor.interceptSend(location.href, this._url, this._method, JSON.stringify(this._headers), body);this.reallySend(body);}}"
    }

    /**
     * Set only by the private constructor and returned through getMapper.
     */
    private val eventMapper: WebResourceLoader

    /** What o.InterceptRequestLambda reads from the web view: its request handlers, activity, event and profile sync. */
    fun getMapper(): WebResourceLoader = eventMapper

    /**
     * The activity is looked up from this view on every call and can be null.
     */
    fun getActivity(): PrireRoActivity? = ActivityFinder.findActivity(this)

    /**
     * The repository is fetched from AppComponents on every call. Nothing is cached in this view.
     */
    fun getEvent(): app.EventRepository = AppComponents.eventRepository()

    fun getTracker(): EventUpdateManager = AppComponents.eventUpdateManager()

}
