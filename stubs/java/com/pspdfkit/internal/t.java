/* Stand-in for the PDF SDK (com.pspdfkit, not served): a plain replacement with only the members the project's code calls. */
package com.pspdfkit.internal;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** The SDK's threads: posts to the main thread; schedulers for background work (by priority). */
public final class t implements mp {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void b(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    public Scheduler b(int priority) {
        return Schedulers.io();
    }

    public Scheduler a(int priority) {
        return Schedulers.computation();
    }
}
