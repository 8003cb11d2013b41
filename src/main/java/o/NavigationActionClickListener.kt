/*
 * Forwards a click on any menu item to the fragment's navigation handler, always with the action
 * fixed at construction.
 */
package o

import android.view.MenuItem
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction

class NavigationActionClickListener(
    private val navFragment: NavFrg<*>,
    private val action: NavigationBarAction) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        navFragment.handleNavigationAction(action)
        // Returning true marks the click as handled.
        return true
    }
}
