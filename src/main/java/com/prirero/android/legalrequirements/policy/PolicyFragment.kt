/*
 * The fragment is the passive view of PolicyContract. onCreate builds PolicyPresenterImpl from the
 * arguments packed by newInstance, onCreateView builds a title row with a share button above a web
 * view, and onViewCreated hands control to the presenter. The presenter then drives the screen by
 * calling back the title, load, share-icon and alert methods. Link taps inside the web view and
 * presses of the share button both go to the presenter, so onCreate must run before either can
 * fire.
 */
package com.prirero.android.legalrequirements.policy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import java.io.File

/** Shows one legal document in a web view; offline it shows the cached copy (PolicyPresenterImpl decides). */
class PolicyFragment : DialogFragment(), PolicyContract.PolicyView {

    private lateinit var presenter: PolicyContract.PolicyPresenter
    private lateinit var title: TextView
    private lateinit var share: Button
    /**
     * Readable from outside but set only here; as a lateinit it throws if read before onCreateView
     * has run.
     */
    lateinit var webView: WebView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Built in onCreate, before onCreateView wires the share button and web view client to it.
        presenter = PolicyPresenterImpl(this, arguments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        title = TextView(context)
        share = Button(context).apply {
            text = "⤴"
            setOnClickListener { presenter.shareMenuItemClicked() }
        }
        webView = WebView(context).apply {
            webViewClient = object : WebViewClient() {
                // Returning true means the presenter took the link itself (for example into custom
                // tabs) and the web view does not load it; false lets the web view load it.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                    presenter.onOverrideUrlLoading(request.url.toString())
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                // Zero width with weight 1 gives the title all remaining row width, leaving the
                // share button its own width.
                addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(share)
            })
            // Zero height with weight 1 makes the web view fill the space below the title row.
            addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title, share button and web view exist by now, so the presenter's first calls can
        // safely reach them.
        presenter.policyViewCreated()
    }

    override fun showToolbarTitle(title: String) {
        this.title.text = title
    }

    override fun loadUrl(url: String) = webView.loadUrl(url)

    /**
     * The base URL lets relative links and resources in cached HTML resolve against the site; the
     * null history URL leaves no separate history entry.
     */
    override fun loadUrlWithData(baseUrl: String, html: String) =
        webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)

    override fun loadUrlInCustomTabs(url: String) =
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))

    override fun showPdfSharingIcon() {
        share.visibility = View.VISIBLE
    }

    override fun hidePdfSharingIcon() {
        share.visibility = View.GONE
    }

    override fun sharePdfFile(file: File) {
        val context = requireContext()
        // getUriForFile needs a FileProvider declared with authority packageName + ".fileprovider"
        // whose paths cover the file, otherwise it throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            // The read grant lets the chosen app open the content URI without holding any
            // permission on the file itself.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }, null))
    }

    override fun showOfflineAlertDialog(title: String, message: String, ok: String) {
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(ok, null).show()
    }

    companion object {
        const val TAG = "policy_fragment"

        @JvmStatic
        fun newInstance(title: String, url: String, text: String = "") = PolicyFragment().apply {
            arguments = bundleOf(
                PolicyPresenterImpl.TITLE_POLICY_ARG to title,
                PolicyPresenterImpl.BASE_URL_POLICY_ARG to url,
                PolicyPresenterImpl.TEXT_POLICY_ARG to text
            )
        }
    }
}
