package o;

import android.view.MenuItem;

/**
 * Callbacks for selecting or updating a menu item, each given its menu state.
 */
public interface MenuItemListener {
    void onItemSelected(MenuState menuState, MenuItem menuItem);

    void onItemUpdated(MenuState menuState, MenuItem menuItem);
}
