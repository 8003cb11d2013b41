/*
 * Android Handler that, on any message, calls onDelayFinished on a listener it holds only weakly,
 * so it skips the call once that listener has been garbage collected.
 */
package o;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class DelayHandler extends Handler {
    /**
     * Five seconds in milliseconds, which is 5000.
     */
    protected static final long DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5);
    private WeakReference<DelayListener> listener;

    public DelayHandler(DelayListener delayListener) {
        this.listener = new WeakReference<>(delayListener);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        DelayListener delayListener = this.listener.get();
        if (delayListener != null) {
            delayListener.onDelayFinished();
        }
    }
}
