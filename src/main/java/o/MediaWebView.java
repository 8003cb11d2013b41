/*
 * WebView that configures itself the same way from all three constructors and reports finished
 * page loads to an optional listener. initWebView turns on JavaScript, plugins, pop-up windows,
 * zoom with built-in controls and file access. It then installs a client whose onPageFinished
 * forwards to the listener, and sets a plain WebChromeClient.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class MediaWebView extends WebView {

    /**
     * Package-private and may be null. It is set through setMediaViewListener and read on every
     * page finish.
     */
    MediaViewListener listener;

    public MediaWebView(Context context) {
        super(context);

        initWebView();
    }

    public MediaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    public MediaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);

        // WebView
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The base handling runs first, then the listener is notified.
                super.onPageFinished(view, url);

                // Pages can load before a listener is set. A listener set later hears only the
                // page loads that finish after it is set.
                if (listener != null) listener.onPageLoaded();
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    public final void setMediaViewListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
