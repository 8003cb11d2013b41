package app

import android.view.View
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.navdoc.NavDoc

/**
 * The controller of a nav-doc screen (NoteNavController): it holds the screen's fragment ("nav UI"), its nav doc and
 * the view the fragment made, and sets the screen up from its options once the subclass has built its state.
 */
abstract class NavDocController<ND : NavDoc, F : NavFrg<ND>>(
    @JvmField val fragment: F,
    navDoc: ND,
    @JvmField val view: View?,
) {
    @JvmField
    var navDoc: ND? = navDoc

    /** The screen, while its view is there; null once it has gone. */
    fun getNavUi(): F? = fragment.takeIf { it.view != null }

    /** What the controller asks of its screen beyond the nav doc; null for none. */
    abstract fun getOptions(): Options?

    /** Called by the subclass at the end of its construction: the screen takes its options. */
    fun initialize() {
        getOptions()?.let { options -> if (!options.showToolbar) fragment.hasToolbar = false }
    }

    /** A controller's options for its screen. */
    open class Options(@JvmField val showToolbar: Boolean = true)
}
