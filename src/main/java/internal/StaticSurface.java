/*
 * Deferrable surface that wraps an existing Surface and returns it straight away in an already
 * completed future.
 */
package internal;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class StaticSurface extends DeferrableSurface {

    public StaticSurface(Surface surface, Size size, int i) {
        super(size, i);
        this.surface = surface;
    }

    /**
     * Calls the superclass no-argument constructor, so no size or format is given.
     */
    public StaticSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(this.surface);
    }

    private final Surface surface;
}
