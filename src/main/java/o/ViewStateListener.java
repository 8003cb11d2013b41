package o;

import android.view.View;

/**
 * Callback interface told when a view of type T is shown or hidden.
 */
public interface ViewStateListener<T extends View> {
    void onHide(T t);

    void onShow(T t);
}
