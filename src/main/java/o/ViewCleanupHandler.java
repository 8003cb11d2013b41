package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

final class ViewCleanupHandler extends Handler {
    ViewCleanupHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages must carry a pooled web view (RequestInterceptingWebView) in obj, or this throws ClassCastException.
        final RequestInterceptingWebView view = (RequestInterceptingWebView) msg.obj;

        // A view that is in use again must not be destroyed.
        if (view.isActive()) {
            return;
        }

        // Order is clear cache, clear content, detach from parent, then destroy.
        view.clearCache(false);
        view.clearView();
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.destroy();
    }
}
