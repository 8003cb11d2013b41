/*
 * Base for preview back ends that attach to a camera SurfaceRequest inside a FrameLayout
 * container. Subclasses call markReady once usable, and notifyIfReady then reports the container's
 * size, layout direction and preview view to the ViewSizeListener, but only when the ready flag is
 * set and a preview view exists.
 */
package o;

import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.SurfaceRequest;

public abstract class PreviewState {
    boolean ready = false;
    Size size;
    private final ViewSizeListener sizeListener;

    FrameLayout container;

    public abstract void updatePreview();

    abstract View getPreviewView();

    public abstract void stop();

    PreviewState(FrameLayout container, ViewSizeListener listener) {
        this.container = container;
        sizeListener = listener;
    }

    abstract void reset();

    public abstract void attach(SurfaceRequest request, OnReadyListener onReady);

    public interface OnReadyListener {
        void onReady();
    }

    public abstract FutureResult<Void> closeAsync();

    final void markReady() {
        ready = true;
        notifyIfReady();
    }

    /**
     * Public so it can be re-fired after layout changes; the size comes from the container, not
     * the preview view.
     */
    public final void notifyIfReady() {
        View preview = this.getPreviewView();
        if (preview == null || !ready) {
            return;
        }
        sizeListener.onSurfaceSizeChanged(new Size(container.getWidth(), container.getHeight()), container.getLayoutDirection(), preview);
    }
}
