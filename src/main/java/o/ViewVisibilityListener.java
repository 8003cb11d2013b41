/*
 * Callback that receives a view when it is hidden or shown.
 */
package o;

import android.view.View;

public interface ViewVisibilityListener {
    void onHide(View view);

    void onShow(View view);
}
