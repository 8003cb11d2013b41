/* Stand-in for the OEM window extensions (androidx.window.extensions, served by no registry): the layout a
 * WindowLayoutComponent reports. */
package androidx.window.extensions.layout;

import java.util.List;

/** The display features of a window. */
public final class WindowLayoutInfo {
    private final List<FoldingFeature> displayFeatures;

    public WindowLayoutInfo(List<FoldingFeature> displayFeatures) {
        this.displayFeatures = displayFeatures;
    }

    public List<FoldingFeature> getDisplayFeatures() {
        return displayFeatures;
    }
}
