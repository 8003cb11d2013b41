package o

import com.prirero.android.models.navdoc.EnumNavDoc

/**
 * The spot-man menu's session actions on its view model (written from their callers, the menu fragment's
 * ResetSessionTask and ViewModelResetAction): [bindNavDoc] builds the menu of the fragment's nav doc when the
 * menu starts; [reset] is the callback form of a forced sync (the view model's only argument-free action).
 */
object ResetSession {

    @JvmStatic
    fun bindNavDoc(viewModel: SpotManMenuViewModel, navDoc: EnumNavDoc) = viewModel.load(navDoc)

    @JvmStatic
    fun reset(viewModel: SpotManMenuViewModel) = viewModel.requestSync(force = true)
}
