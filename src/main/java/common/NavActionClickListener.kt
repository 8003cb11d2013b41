package common

import android.view.MenuItem
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction

/** Runs a toolbar item's navigation action on its screen (written from NavActionIconTarget). */
class NavActionClickListener(private val frg: NavFrg<*>, private val action: NavigationBarAction) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        frg.handleNavigationAction(action)
        return true
    }
}
