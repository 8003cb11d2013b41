/* Stand-in for the OEM window extensions (androidx.window.extensions, served by no registry): a fold or hinge of the
 * display, as the extension reports it. */
package androidx.window.extensions.layout;

import android.graphics.Rect;

/** A fold or hinge: its bounds, kind and posture. */
public final class FoldingFeature {
    public static final int TYPE_FOLD = 1;
    public static final int TYPE_HINGE = 2;
    public static final int STATE_FLAT = 1;
    public static final int STATE_HALF_OPENED = 2;

    private final Rect bounds;
    private final int type;
    private final int state;

    public FoldingFeature(Rect bounds, int type, int state) {
        this.bounds = bounds;
        this.type = type;
        this.state = state;
    }

    public Rect getBounds() {
        return bounds;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
