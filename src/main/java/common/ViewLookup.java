package common;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** The view bindings' look-up of a child view by id (androidx ViewBindings). */
public final class ViewLookup {

    private ViewLookup() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
