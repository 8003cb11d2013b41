/*
 * Handles the result of a permission request made for a web page's file chooser. It opens the
 * chooser when every permission was granted; otherwise it answers the page with null and resets
 * the chooser state.
 */
package o

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.prirero.android.PrireRoActivity

/**
 * Callback for requesting permissions required by the file chooser.
 */
internal class FileChooserPermissionCallback(
    private val webView: RequestInterceptingWebView,
    private val activity: PrireRoActivity,
    private val callback: ValueCallback<Array<Uri?>>?,
    private val params: WebChromeClient.FileChooserParams?,
) : (Map<String, @JvmSuppressWildcards Boolean>) -> Unit {
    override fun invoke(p1: Map<String, Boolean>) {
        // An empty result map also counts as granted.
        val granted = p1.values.all { it }

        if (granted) {
            webView.launchFileChooser(activity, callback, params)
        } else {
            callback?.onReceiveValue(null)
            webView.resetFileChooser(activity)
        }
    }
}
