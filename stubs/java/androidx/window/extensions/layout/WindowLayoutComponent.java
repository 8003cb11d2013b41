/* Stand-in for the OEM window extensions (androidx.window.extensions, shipped on devices, served by no registry):
 * only the members o/WindowLayoutRegistry.kt calls. No device provides a component here. */
package androidx.window.extensions.layout;

import android.app.Activity;

import java.util.function.Consumer;

/** Reports an activity's window layout (its display features) to listeners. */
public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Activity activity, Consumer<WindowLayoutInfo> consumer);

    void removeWindowLayoutInfoListener(Consumer<WindowLayoutInfo> consumer);
}
