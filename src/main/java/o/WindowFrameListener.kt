/*
 * Default FocusEventHandler that passes visible-frame queries to the view and layout updates to
 * the window manager; both forwarding methods are final, so subclasses cannot change them.
 */
package o

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

public open class WindowFrameListener : FocusEventHandler {
    // Does nothing by default; subclasses may react to the new position
    public override fun setPosition(
        view: View,
        x: Int,
        y: Int,
    ) {
    }

    public final override fun getVisibleDisplayFrame(
        view: View,
        rect: Rect,
    ) {
        // The result is written into the given rect.
        view.getWindowVisibleDisplayFrame(rect)
    }

    public final override fun updateViewLayout(
        manager: WindowManager,
        view: View,
        params: ViewGroup.LayoutParams,
    ) {
        manager.updateViewLayout(view, params)
    }
}
