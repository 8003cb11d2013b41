package internal;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class StaticSurface extends DeferrableSurface {

    public StaticSurface(Surface surface, Size size, int i) {
        super(size, i);
        this.surface = surface;
    }

    public StaticSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final PendingResult<Surface> provideSurface() {
        return PendingResults.immediate(this.surface);
    }

    private final Surface surface;
}
