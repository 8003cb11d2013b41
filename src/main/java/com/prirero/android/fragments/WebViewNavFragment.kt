package com.prirero.android.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.WebViewNavPresenter
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentWebviewNavBinding
import com.prirero.android.models.navdoc.WebViewNavDoc
import common.NavEventDispatcher
import o.RequestInterceptingWebView
import o.UrlLoader

/**
 * webview_nav / mail_nav: the doc's page in a pooled web view ([WebViewNavPresenter]). `prirero:` links of the page
 * run as functions (EXECUTE_PRIRERO_FUNCTION, which executes on this screen, so native calls answer into its page
 * through [loadUrlOnTarget]); other requests load in the web view.
 */
open class WebViewNavFragment :
    NavFragment<WebViewNavDoc, WebViewNavPresenter<*, *>>(),
    RequestInterceptingWebView.UrlListener,
    UrlLoader {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentWebviewNavBinding.bind(inflateFragmentView(inflater, container, R.layout.fragment_webview_nav)!!)
        val presenter = WebViewNavPresenter(this, navDoc, binding.root)
        navView = presenter
        presenter.initViews()
        presenter.applyTheme()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        navView.onAppear()
    }

    override fun onPause() {
        navView.onDisappear()
        super.onPause()
    }

    override fun onDestroyView() {
        navView.detach()
        super.onDestroyView()
    }

    override fun onReloadTriggered() {
        navView.update()
    }

    override fun themeView() {
        navView.applyTheme()
    }

    override fun onDeepLink(url: String) {
        val intent = Intent(NavEventDispatcher.ACTION).putExtra("target", url)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    override fun onRequest(url: Uri): Boolean = true

    override fun loadUrlOnTarget(url: String) {
        navView.getWebView()?.loadUrl(url)
    }
}
