package common

import android.view.View
import com.prirero.android.models.actions.NavigationBarAction
import com.prirero.android.ui.views.BlocksFragmentView

/**
 * Runs a navigation-bar action (the blocks page's "create post" button) through the page's fragment.
 */
class ActionClickListener(
    private val view: BlocksFragmentView,
    private val action: NavigationBarAction
) : View.OnClickListener {

    override fun onClick(v: View) {
        view.getFragment().handleNavigationAction(action)
    }
}
