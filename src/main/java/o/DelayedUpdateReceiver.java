/*
 * Throttles updates for an app-reload receiver. markUpdateAsDone stamps the uptime, and
 * shouldDelayUpdate stays true until MIN_UPDATE_INTERVAL has passed since that stamp.
 * issueUpdateDelay posts message 0 to a lazily created DelayedUpdateHandler, timed for when the
 * interval ends.
 */
package o;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedUpdateReceiver extends BaseAppReloadReceiver implements DelayedUpdateTarget {

    private Handler delayHandler;
    private long lastUpdateTime;

    public DelayedUpdateReceiver() {
    }

    public void issueUpdateDelay() {
        // The hasMessages check keeps at most one delayed update pending.
        if (!getDelayHandler().hasMessages(0)) {
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
        }
    }

    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        lastUpdateTime = SystemClock.uptimeMillis();
    }

    private long getDelayFromNow() {
        long l = SystemClock.uptimeMillis();
        // The result is never negative. With last 1000, interval 500 and now 1800, it gives
        // max(1500, 1800) - 1800 = 0, so the message fires at once.
        return Math.max(getEndOfDelayInterval(), l) - l;
    }

    private long getEndOfDelayInterval() {
        return lastUpdateTime + DelayedUpdateHandler.MIN_UPDATE_INTERVAL;
    }

    private Handler getDelayHandler() {
        if (delayHandler == null) {
            delayHandler = new DelayedUpdateHandler(this);
        }
        return delayHandler;
    }
}
