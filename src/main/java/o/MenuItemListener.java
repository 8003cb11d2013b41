/*
 * A callback pair reporting that a MenuItem was selected or updated, together with its
 * OfflineHomeState.
 */
package o;

import android.view.MenuItem;

public interface MenuItemListener {
    void onItemSelected(OfflineHomeState menuState, MenuItem menuItem);

    void onItemUpdated(OfflineHomeState menuState, MenuItem menuItem);
}
