/*
 * Shows a camera preview in a SurfaceView and hands the view's Surface to a pending
 * SurfaceRequest. onSurfaceRequested records the resolution, builds a fresh SurfaceView of that
 * size in the parent, and registers a callback. The nested callback tracks the surface size and
 * provides the surface only when a request is set, the size matches the target, and no surface has
 * been provided yet. When the surface is destroyed, the request is either ended through
 * AudioAttributesCompatParcelizer or failed as unavailable, and the callback state is cleared.
 */
package app;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.concurrent.Executor;

public final class SurfaceViewPreview extends PreviewImplementation {
    /**
     * A single callback instance per preview, so its fields carry state between request events and
     * surface events.
     */
    public final SurfaceCallback surfaceCallback = new SurfaceCallback();
    public SurfaceView surfaceView;
    public PreviewImplementation.SurfaceListener surfaceListener;

    @Override // app.PreviewImplementation
   final void onAttached() {
    }

    @Override // app.PreviewImplementation
   final void onDetached() {
    }

    public SurfaceViewPreview(FrameLayout frameLayout, PreviewTransformation previewTransformation) {
        super(frameLayout, previewTransformation);
    }

	@Override
	final void onSurfaceRequested(SurfaceRequest surfaceRequest, PreviewImplementation.SurfaceListener surfaceListener) {
		// The resolution must be set before initializePreview, which sizes the new view from it.
		this.resolution = surfaceRequest.IconCompatParcelizer;
		this.surfaceListener = surfaceListener;
		initializePreview();
		Executor executor = ColorResolver.mainExecutor(this.surfaceView.getContext());
		SurfaceRequestListener requestListener =
				new SurfaceRequestListener(this);
		ObservableFuture requestFuture =
				surfaceRequest.read.read;
		// No listener is registered when the request has no future.
		if (requestFuture != null) {
			requestFuture.addListener(requestListener, executor);
		}
		// Posting runs the request task from the view's message queue, after the new view has been
		// added to the parent.
		this.surfaceView.post(new
				PreviewTasks.SurfaceRequestTask(this
				, surfaceRequest));
	}

    @Override // app.PreviewImplementation
   final void initializePreview() {
        this.surfaceView = new SurfaceView(this.parent.getContext());
        this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(this.resolution.getWidth(), this.resolution.getHeight()));
        // Clears the parent first so that only the new SurfaceView remains in it.
        this.parent.removeAllViews();
        this.parent.addView(this.surfaceView);
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    }

    @Override // app.PreviewImplementation
   final View getPreview() {
        return this.surfaceView;
    }

    @Override // app.PreviewImplementation
   final ObservableFuture<Void> nextFrameFuture() {
        return FutureUtils.immediateFuture(null);
    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {
        public Size targetSize;
        public SurfaceRequest surfaceRequest;
        private Size currentSize;
        public boolean wasSurfaceProvided = false;

        @Override // android.view.SurfaceHolder.Callback
		public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        SurfaceCallback() {
        }

        @Override // android.view.SurfaceHolder.Callback
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Example: a request targeting 1920x1080 is not served on a 1280x720 change, but it is
            // served on a later 1920x1080 change.
            this.currentSize = new Size(width, height);
			provideSurfaceIfReady();
        }

        public final boolean provideSurfaceIfReady() {
            Surface surface = SurfaceViewPreview.this.surfaceView.getHolder().getSurface();
            if (!canProvideSurface()) {
                return false;
            }
            this.surfaceRequest.IconCompatParcelizer(surface, ColorResolver.mainExecutor(SurfaceViewPreview.this.surfaceView.getContext()), new SurfaceResultCallback(this));
            // Setting this after handing over the surface stops repeated surfaceChanged calls from
            // providing it a second time.
            this.wasSurfaceProvided = true;
            PreviewImplementation state = SurfaceViewPreview.this;
            // Marks the outer preview as provided as well, then runs its hook.
            state.surfaceProvided = true;
            state.onSurfaceProvided();
            return true;
        }

        // Ready once a request is pending and the surface has the requested size
        private boolean canProvideSurface() {
            Size size;
            return !this.wasSurfaceProvided && this.surfaceRequest != null && (size = this.targetSize) != null && size.equals(this.currentSize);
        }

        @Override // android.view.SurfaceHolder.Callback
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (this.wasSurfaceProvided) {
                SurfaceRequest providedRequest = this.surfaceRequest;
                if (providedRequest != null) {
                    // When the surface was handed over, write() is called on the request's
                    // AudioAttributesCompatParcelizer.
                    providedRequest.AudioAttributesCompatParcelizer.write();
                }
            } else {
                SurfaceRequest pendingRequest = this.surfaceRequest;
                if (pendingRequest != null) {
                    // A request that was never served is given a SurfaceUnavailableException
                    // through AudioAttributesImplBaseParcelizer.
                    pendingRequest.AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."));
                }
            }
            // Clearing all four fields means the next request and size change start from an empty
            // state.
            this.wasSurfaceProvided = false;
            this.surfaceRequest = null;
            this.currentSize = null;
            this.targetSize = null;
        }
    }
}
