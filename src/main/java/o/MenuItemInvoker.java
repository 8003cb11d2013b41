/*
 * A Function0 callback that posts a MenuItemTask for the stored menu item onto the UI thread of
 * the fragment's outer activity. It does nothing when there is no activity or the outer fragment
 * is not added, and it always returns null.
 */
package o;

import android.app.Activity;
import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$2;

import kotlin.jvm.functions.Function0;

public final class MenuItemInvoker implements Function0 {
    private NavFragment$2 fragment;
    private MenuItem menuItem;

    public MenuItemInvoker(NavFragment$2 navFragment, MenuItem menuItem) {
        this.fragment = navFragment;
        this.menuItem = menuItem;
    }

    @Override
    public final Object invoke() {
        NavCallbacks.Callback callback = this.fragment;
        MenuItem menuItem = this.menuItem;
        Activity activity = callback.outer.getActivity();
        if (activity != null && callback.outer.isAdded()) {
            activity.runOnUiThread(new MenuItemTask(menuItem));
        }
        return null;
    }
}
