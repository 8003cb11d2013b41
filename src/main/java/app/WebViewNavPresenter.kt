package app

import android.view.View
import android.view.ViewGroup
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.fragments.WebViewNavFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import o.BaseNavPresenter
import o.NavPageBase
import o.RequestInterceptingWebView
import o.MustacheHelper
import o.ViewPool

/**
 * Presenter of a web-view nav screen (webview_nav, mail_nav; scan_nav builds on it): it takes the page's web view
 * from the ViewPool (the doc's data-source url and headers, rendered), puts it in the screen and hands it the doc's
 * scripts as the screen appears and disappears.
 */
open class WebViewNavPresenter<ND : WebViewNavDoc, F : WebViewNavFragment>(
    fragment: F,
    navDoc: ND,
    view: View,
) : BaseNavPresenter<ND, F>(fragment, navDoc, view) {

    /** The views every web-view screen has: its loading bar. */
    open class BaseViewHolder(view: View) : NavPageBase.ViewHolder(view) {
        @JvmField
        val loadingView: View? = view.findViewById(R.id.loading_progressBar)
    }

    /** The views of the plain web-view screen (fragment_webview_nav). */
    class ViewHolder(view: View) : BaseViewHolder(view) {
        @JvmField
        val webViewContainer: ViewGroup = FragmentWebviewNavBinding.bind(view).webViewContainer

        @JvmField
        var webView: RequestInterceptingWebView? = null
    }

    private var plainViews: ViewHolder? = null

    /** The plain screen's views, looked up on first use (a subclass with its own layout returns its own). */
    private val views: ViewHolder
        get() = plainViews ?: ViewHolder(rootView()).also { plainViews = it }

    open fun getViews(): BaseViewHolder = views

    override fun viewHolder(): NavPageBase.ViewHolder = getViews()

    fun getNavFragment(): F = getFragment()

    fun getTheme(): ThemeHelper = ThemeHelper.getInstance()

    open fun getWebView(): RequestInterceptingWebView? = views.webView

    /** Loads the doc's page into the screen (from the pool unless the doc asks for no cache). */
    open fun initViews() {
        val dataSource = doc.dataSource
        val url = dataSource?.sourceUrl ?: return
        val values = RenderValues()
        val headers = dataSource.sourceHeaders?.entries?.associate { (key, value) ->
            MustacheHelper.render(key, values) to MustacheHelper.render(value.toString(), values)
        }
        val webView = ViewPool.getInstance().obtainView(
            getFragment().requireActivity(),
            MustacheHelper.render(url, values),
            headers,
            !doc.isNoCache,
            R.id.web_view_container,
        )
        webView.setOnUrlRequestedListener(getFragment())
        views.webView = webView
        views.webViewContainer.addView(webView)
    }

    /** The screen shows: the page's will-appear, on-load and did-appear scripts run (now if the page is loaded). */
    open fun onAppear() {
        val webView = getWebView() ?: return
        webView.setActive(true)
        webView.settings.javaScriptEnabled = true
        webView.setOnLoadJs(doc.onLoadJs)
        webView.setWillAppearJs(doc.willAppearJs)
        webView.setDidAppearJs(doc.didAppearJs)
        if (webView.isPageLoaded()) {
            webView.evaluatePendingJs()
        }
    }

    /** The screen goes: the page's will-disappear then did-disappear scripts run. */
    open fun onDisappear() {
        val webView = getWebView() ?: return
        webView.setActive(false)
        doc.willDisappearJs?.let { webView.evaluateJs(it) }
        doc.didDisappearJs?.let { webView.evaluateJs(it) }
    }

    /** Reloads the page (the doc's reload triggers fired). */
    open fun update() {
        getWebView()?.reload()
    }

    override fun applyTheme() = applyTheming()

    protected open fun applyTheming() {
        super.applyTheme()
    }

    /** The pooled web view leaves the screen; one the pool does not keep is destroyed once it is not in use. */
    override fun detach() {
        val webView = getWebView() ?: return
        // The pool may have handed the view on to a newer screen of the same page: that screen keeps it.
        if (webView.parent != null && generateSequence(webView.parent) { it.parent }.none { it === rootView() }) return
        webView.setOnUrlRequestedListener(null)
        (webView.parent as? ViewGroup)?.removeView(webView)
        if (doc.isNoCache) {
            val pool = ViewPool.getInstance()
            pool.cleanupHandler.obtainMessage(0, webView).sendToTarget()
        }
        plainViews?.webView = null
    }

    companion object {
        @JvmField
        val TAG: String = "WebViewNavPresenter"
    }
}
