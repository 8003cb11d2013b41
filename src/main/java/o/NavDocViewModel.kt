package o

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of the view models of nav screens: the nav doc the screen was opened with, as the fragment's arguments hand it
 * in under "nav_doc" (NavFrg's key). Null when the arguments carry none.
 */
open class NavDocViewModel<ND : NavDoc>(navArguments: SavedStateHandle) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    val navDoc: ND? = navArguments.get<Any>("nav_doc") as? ND
}
