/*
 * Empties the shared ViewPool by queuing each pooled web view on the pool's cleanup handler and
 * then clearing the pool's map.
 */
package com.prirero.android.functions;

import android.os.Message;

import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.Set;

import o.RequestInterceptingWebView;
import o.ViewPool;

public class FlushWebViewsPoolFunction extends PrireRoFunction {

    @Override
    public void execute(Fragment frg) {
        ViewPool viewPool = ViewPool.getInstance();
        Set<Map.Entry<Integer, RequestInterceptingWebView>> pooledViews = viewPool.views.entrySet();
        for ( Map.Entry<Integer, RequestInterceptingWebView> view : pooledViews ) {
            // The message carries the view with what set to 0, and cleanup runs later on the
            // handler's thread.
            Message message = viewPool.cleanupHandler.obtainMessage(0, view.getValue());
            message.sendToTarget();
        }
        // Clearing the entry-set view clears the backing views map, so the pool drops every view
        // after it has been queued.
        pooledViews.clear();
    }

}
