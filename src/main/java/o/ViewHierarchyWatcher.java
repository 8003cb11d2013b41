/*
 * Attaches ViewCallbacks to the root views of the activities from getActivities. Callback lists
 * are chosen by the activity's canonical class name, plus a null-keyed list that applies to every
 * activity. setRoots cancels current watchers, swaps the map and rescans, and starting also
 * rescans. initialize scans at once when a reflective call returns the main looper's thread and
 * otherwise posts the scan to the main handler. Each Watcher re-reports its view on layout changes
 * and every second until it is cancelled or its view is collected, then calls onFinished.
 */
package o;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ViewHierarchyWatcher extends LifecycleFragment {

    public static final int MAX_DEPTH = 36;

    /**
     * Byte table read by decodeString; entries 15 and 16 also give the seeds used in initialize.
     */
    private static byte[] encodedStrings = {38, 75, -89, -62, -16, 5, 2, 15, -7, -4, 34, -18, -8,
            15, 6, -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1};

    /**
     * Maps a canonical activity class name to its callbacks; the null key holds callbacks for
     * every activity.
     */
    private final Map<String, List<ViewCallback>> callbacksByName = new HashMap<>();

    private final Set<Watcher> watchers = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ViewHierarchyWatcher() {
    }

    @Override
    public final void start(Object object) {
        // A non-Activity argument fails the cast with ClassCastException before onStart runs.
        super.onStart((Activity) object);
        initialize();
    }

    @Override
    public final void stop(Object object) {
        super.onStop((Activity) object);
    }

    public final void handleStart(Activity activity) {
        super.onStart(activity);
        initialize();
    }

    public final void onStop(Activity activity) {
        super.onStop(activity);
    }

    public final void setRoots(Map<String, List<ViewCallback>> roots) {
        synchronized (watchers) {
            for (Watcher watcher : watchers) {
                // The flag is set before the post, so the posted run takes the finishing path: it
                // detaches the layout listener and calls onFinished.
                watcher.cancelled = true;
                watcher.handler.post(watcher);
            }

            watchers.clear();
        }

        synchronized (callbacksByName) {
            callbacksByName.clear();
            callbacksByName.putAll(roots);
        }

        initialize();
    }

    // Runs scanActivities directly or posts it to the main handler, depending on the reflective call's result.
    private void initialize() {
        try {
            Object result;
            // The class and method names come from decodeString. The static no-argument method is
            // invoked, and its result decides where scanning runs.
            try {
                byte classSeed = (byte) -encodedStrings[15];
                byte classOffset = (byte) encodedStrings[16];
                Object[] classOut = new Object[1];
                decodeString(classSeed, classSeed, classOffset, classOut);
                Class<?> cls = Class.forName((String) classOut[0]);
                byte methodSeed = (byte) (encodedStrings[15] + 1);
                byte methodOffset = (byte) encodedStrings[15];
                Object[] methodOut = new Object[1];
                decodeString(methodSeed, methodSeed, methodOffset, methodOut);
                result = cls.getMethod((String) methodOut[0], null).invoke(null, null);
            } catch (Throwable th) {
                // Method.invoke wraps the target's exceptions in InvocationTargetException, so
                // rethrowing the cause surfaces the original exception.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            if (result == mainHandler.getLooper().getThread()) {
                scanActivities();
                return;
            }
            // Any other result defers the scan to the main thread through mainHandler.
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    scanActivities();
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void scanActivities() {
        // Each activity's decor root gets the callbacks for its class first, then the null-keyed
        // ones; either list may be missing.
        for (Activity activity : getActivities()) {
            String name = activity.getClass().getCanonicalName();

            View rootView = activity.getWindow().getDecorView().getRootView();

            List<ViewCallback> callbacks;
            List<ViewCallback> globalCallbacks;
            synchronized (callbacksByName) {
                callbacks = callbacksByName.get(name);
                globalCallbacks = callbacksByName.get(null);
            }

            if (callbacks != null) attachCallbacks(rootView, callbacks);
            if (globalCallbacks != null) attachCallbacks(rootView, globalCallbacks);
        }
    }

    private void attachCallbacks(View root, List<ViewCallback> callbacks) {
        synchronized (watchers) {
            int callbackCount = callbacks.size();
            for (int i = 0; i < callbackCount; i++) {
                ViewCallback callback = callbacks.get(i);
                // The constructor registers for layout changes and reports the view at once, still
                // under the watchers lock.
                Watcher watcher = new Watcher(root, callback, mainHandler);
                watchers.add(watcher);
            }
        }
    }

    /**
     * Produces lengthSeed * 3 + 13 bytes. The first byte is valueSeed * 7 + 99, and each next byte
     * subtracts the following table entry, starting at index offset + 5, then adds 2.
     * String(byte[], 0) maps each byte to a character from 0 to 255.
     */
    private static void decodeString(short valueSeed, short lengthSeed, short offset, Object[] out) {
        int length = (lengthSeed * 3) + 13;
        int value = (valueSeed * 7) + 99;
        int index = offset + 4;
        byte[] table = encodedStrings;
        byte[] decoded = new byte[length];
        int pos = 0;
        int last = length - 1;
        if (table == null) {
            value = ((value - last) + 2);
        }
        while (true) {
            decoded[pos] = (byte) value;
            if (pos == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            index++;
            value = ((value - table[index]) + 2);
            pos++;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Ties one callback to a weakly held root view, so the view can still be collected, which ends
     * the watcher.
     */
    static final class Watcher implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {

        final Handler handler;

        /**
         * Volatile because setRoots writes it under the watchers lock while run reads it without
         * that lock.
         */
        volatile boolean cancelled;

        private final ViewCallback callback;

        private final WeakReference<View> viewRef;

        /**
         * Cleared after finishing, so later calls to run return at once and onFinished fires at
         * most once.
         */
        private boolean running;

        public Watcher(View root, ViewCallback callback, Handler handler) {
            this.callback = callback;
            viewRef = new WeakReference<>(root);

            this.handler = handler;
            running = true;
            cancelled = false;

            final ViewTreeObserver observer = root.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(this);
            }

            run();
        }

        @Override
        public final void onGlobalLayout() {
            run();
        }

        @Override
        public final void run() {
            if (!running) {
                return;
            }

            View view = viewRef.get();
            if (view != null && !cancelled) {
                callback.onViewFound(view);
                // Layout events also call run, so queued copies are removed before the next report
                // is scheduled one second later.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000L);
                return;
            }
            // Reached when the view is gone or the watcher has been cancelled.
            if (running) {
                View view2 = viewRef.get();
                if (view2 != null) {
                    final ViewTreeObserver observer = view2.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                }
                callback.onFinished();
            }
            running = false;
        }
    }

}
