package o

import com.prirero.android.models.navdoc.EnumNavDoc

/**
 * The spot-man menu's start action on its view model (written from its caller, the menu fragment's ResetSessionTask):
 * [bindNavDoc] builds the menu of the fragment's nav doc when the menu starts.
 */
object ResetSession {

    @JvmStatic
    fun bindNavDoc(viewModel: SpotManMenuViewModel, navDoc: EnumNavDoc) = viewModel.load(navDoc)

    /** The menu's swipe to refresh (ViewModelResetAction): a forced sync of the event. */
    @JvmStatic
    fun reset(viewModel: SpotManMenuViewModel) = viewModel.requestSync(true)
}
