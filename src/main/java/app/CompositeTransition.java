/*
 * Fans internal capture-session state callbacks out to several listeners, and adapts platform
 * CameraCaptureSession.StateCallback objects to the internal callback type. CompositeTransition
 * forwards every event, including internal events, to its listeners in list order.
 * StateCallbackWrapper turns each CaptureSessionImpl into the platform session through its compat
 * session before calling the wrapped platform callback. A wrapper built from a list reduces it to
 * a no-op, the single callback itself, or a combined callback.
 */
package app;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class CompositeTransition extends CaptureSessionImpl.StateCallback {
    /**
     * A private copy of the list taken at construction; later changes to the caller's list are not
     * seen, but the listener objects themselves are shared.
     */
    private final List<CaptureSessionImpl.StateCallback> listeners = new ArrayList<>();

    public CompositeTransition(List<CaptureSessionImpl.StateCallback> list) {
        this.listeners.addAll(list);
    }

    @Override
    public final void onSurfacePrepared(CaptureSessionImpl sessionImpl, Surface surface) {
        // Listeners run in list order on the caller's thread, and an exception from one stops
        // delivery to the rest; every method below follows the same pattern.
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onSurfacePrepared(sessionImpl, surface);
        }
    }

    @Override
    public final void onReady(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onReady(sessionImpl);
        }
    }

    @Override
    public final void onActive(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onActive(sessionImpl);
        }
    }

    @Override
    public final void onCaptureQueueEmpty(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onCaptureQueueEmpty(sessionImpl);
        }
    }

    @Override
    public final void onConfigured(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onConfigured(sessionImpl);
        }
    }

    @Override
    public final void onConfigureFailed(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onConfigureFailed(sessionImpl);
        }
    }

    @Override
    public final void onClosed(CaptureSessionImpl sessionImpl) {
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onClosed(sessionImpl);
        }
    }

    @Override
    final void onInternalEvent(CaptureSessionImpl sessionImpl) {
        // Internal events are forwarded here as well, unlike in StateCallbackWrapper.
        for (CaptureSessionImpl.StateCallback next : this.listeners) {
            next.onInternalEvent(sessionImpl);
        }
    }

    public static final class StateCallbackWrapper extends CaptureSessionImpl.StateCallback {
        /**
         * The platform callback that receives every event except internal ones.
         */
        private final CameraCaptureSession.StateCallback callback;

        private StateCallbackWrapper(CameraCaptureSession.StateCallback stateCallback) {
            this.callback = stateCallback;
        }

        // Internal events are not forwarded to the platform callback.
        @Override
        final void onInternalEvent(CaptureSessionImpl sessionImpl) {
        }

        public StateCallbackWrapper(List<CameraCaptureSession.StateCallback> list) {
            // An empty list gets a NoOpCallback, a single element is used directly with no
            // combining layer, and two or more go into a ComboCallback.
            this(list.isEmpty() ? new SessionStateCallbacks.NoOpCallback() : list.size() == 1 ? list.get(0) : new SessionStateCallbacks.ComboCallback(list));
        }

        @Override
        public final void onSurfacePrepared(CaptureSessionImpl sessionImpl, Surface surface) {
            // Goes through the SessionCallbackCompat helper instead of calling the callback method
            // directly, as onCaptureQueueEmpty also does.
            SessionCallbackCompat.SurfacePreparedImpl.onSurfacePrepared(this.callback, sessionImpl.getCompatSession().toCameraCaptureSession(), surface);
        }

        @Override
        public final void onReady(CaptureSessionImpl sessionImpl) {
            // The session is converted afresh on each call, so the platform callback gets whatever
            // CameraCaptureSession the compat session yields at that moment.
            this.callback.onReady(sessionImpl.getCompatSession().toCameraCaptureSession());
        }

        @Override
        public final void onActive(CaptureSessionImpl sessionImpl) {
            this.callback.onActive(sessionImpl.getCompatSession().toCameraCaptureSession());
        }

        @Override
        public final void onCaptureQueueEmpty(CaptureSessionImpl sessionImpl) {
            SessionCallbackCompat.CaptureQueueEmptyImpl.onCaptureQueueEmpty(this.callback, sessionImpl.getCompatSession().toCameraCaptureSession());
        }

        @Override
        public final void onConfigured(CaptureSessionImpl sessionImpl) {
            this.callback.onConfigured(sessionImpl.getCompatSession().toCameraCaptureSession());
        }

        @Override
        public final void onConfigureFailed(CaptureSessionImpl sessionImpl) {
            this.callback.onConfigureFailed(sessionImpl.getCompatSession().toCameraCaptureSession());
        }

        @Override
        public final void onClosed(CaptureSessionImpl sessionImpl) {
            this.callback.onClosed(sessionImpl.getCompatSession().toCameraCaptureSession());
        }
    }
}
