package common

import android.view.View
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import o.BaseNavPresenter

/**
 * Runs a navigation-bar action (the blocks page's "create post" button) through the page's fragment; the page is
 * the screen's presenter (BlocksFragmentView).
 */
class ActionClickListener(
    private val view: BaseNavPresenter<*, out NavFrg<*>>,
    private val action: NavigationBarAction
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.getFragment().handleNavigationAction(action)
    }
}
