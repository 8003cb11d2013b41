/*
 * Declares a sheet that supplies a view, suggested and min/max inspector heights, controller
 * binding, and show/hide callbacks.
 */
package o;

import android.view.View;

public interface InspectorSheet {
    View getView();

    int getSuggestedHeight();

    int getPropertyInspectorMaxHeight();

    int getPropertyInspectorMinHeight();

    void bindController(InspectorController controller);

    void unbindController();

    void onShown();

    void onHidden();

    boolean isViewStateRestorationEnabled();
}
