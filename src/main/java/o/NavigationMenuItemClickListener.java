/*
 * Handles a navigation menu tap by disabling the item and passing the stored NavigationBarAction
 * to handleNavigationAction on the fragment's this$0 object. Two MenuItemInvoker callbacks built
 * from the same fragment and item go with it.
 */
package o;

import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$2;
import com.prirero.android.models.actions.NavigationBarAction;

public final class NavigationMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    private NavFragment$2 fragment;
    private NavigationBarAction action;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        NavFragment$2 navFragment = fragment;
        NavigationBarAction navigationBarAction = this.action;

        // Disabling the item before dispatch keeps further taps from reaching this listener while
        // it stays disabled.
        item.setEnabled(Boolean.FALSE);

        navFragment.this$0.handleNavigationAction(navigationBarAction,
                new MenuItemInvoker(navFragment, item),
                new MenuItemInvoker(navFragment, item));

        return true;
    }

    public NavigationMenuItemClickListener(NavFragment$2 fragment, NavigationBarAction action) {
        this.fragment = fragment;
        this.action = action;
    }

}
