/*
 * Declares contracts only, with no implementation: a legal-requirements screen view, a listener
 * for dismissal and messages, and queries and setters for menu, window, navigation, connectivity
 * and sign-in state.
 */
package o

import android.os.Bundle
import android.view.Menu
import android.view.Window
import androidx.appcompat.view.menu.MenuPresenter
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

interface AndroidInfoProvider {

    interface LegalView : BaseContract.ScreenView, BaseContract.Host {
        fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>)

        /**
         * The bundle is nullable, so implementations must handle a missing bundle.
         */
        fun showActivationSuccess(bundle: Bundle?)

        fun showNoticesHtml(html: String)

        fun showErrorDialog(title: String, message: String, labelPositiveButton: String)
    }

    interface Listener : BaseContract.BaseView {
        fun dismiss()

        fun showMessage(message: String)

        fun showError(message: String)
    }

    fun isMenuVisible(): Boolean

    fun canGoBack(): Boolean

    fun isConnected(): Boolean

    fun setMenuResource(resId: Int)

    fun isOffline(): Boolean

    fun refresh()

    /**
     * The callback is nullable, so callers may attach a menu without a presenter callback.
     */
    fun setMenu(menu: Menu, callback: MenuPresenter.Callback?)

    fun setMenuPrepared()

    fun setWindowCallback(callback: Window.Callback)

    fun setWindowTitle(charSequence: CharSequence)

    fun isSignedIn(): Boolean
}
