/*
 * Runs the js parameter as JavaScript in the current screen's web view by loading it as a
 * javascript: URL. The scanner's web view container is checked first, and the regular container is
 * the fallback. If neither is found nothing runs, and any exception is logged rather than thrown.
 */
package com.prirero.android.functions;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.acura.travelhq.R;

import java.util.Map;

import o.AppLogger;

class EvalFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        // get params
        Map parms = getParameters();
        String js = (String) parms.get("js");

        try {
            ViewGroup webViewContainer;
            //if scanner is visible, we use it

            webViewContainer = frg.getActivity().findViewById(R.id.scan_webview_container);
            if (webViewContainer == null) {
                webViewContainer = frg.getActivity().findViewById(R.id.web_view_container);
            }
            if (webViewContainer != null) {
                // The container's first child is taken to be the WebView; if it is not one, the
                // cast throws and the catch below logs it.
                WebView webView = (WebView) webViewContainer.getChildAt(0);
                webView.loadUrl("javascript:" + js);
            }
        } catch (Exception e) {
            AppLogger.logWithCause(e, "Impossible to execute eval function: ");
        }
    }

}
