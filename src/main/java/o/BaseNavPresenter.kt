package o

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.acura.travelhq.R
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of the presenters ("nav views") of the nav-doc screens: the screen's fragment, its nav doc and the
 * root view it inflated (kept by [NavPageBase]), the doc's texts, the loading bar, status snackbars and
 * the doc's nav theme on the toolbar. The tree names it NavView, BaseNavView, NavDocPresenter,
 * BasePresenter and BaseNavPresenter; their callers are pointed here.
 */
abstract class BaseNavPresenter<ND : NavDoc, F : Fragment>(
    fragment: F?,
    doc: ND?,
    view: View?,
) : NavPageBase<ND, F>(fragment, doc, view) {

    /** The nav doc; set for the presenter's whole life. */
    val doc: ND
        get() = navDoc!!

    fun getFragment(): F = fragment!!

    fun fragmentManager(): FragmentManager = getFragment().parentFragmentManager

    /** The text of [key] in the doc's own i18n, else the screen type's key ("<nav type>.<key>"), else the event's. */
    fun localized(key: String): String {
        val translator = Translator.instance
        val own = translator.lookup(key, navDoc?.i18n)
        if (own != key) return own
        val navType = navDoc?.navtype
        if (!navType.isNullOrEmpty()) {
            val scoped = translator.translate("$navType.$key")
            if (scoped != "$navType.$key") return scoped
        }
        return translator.translate(key)
    }

    fun translate(key: String): String = localized(key)

    fun showLoading() {
        rootView().findViewById<View>(R.id.loading_progressBar)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        rootView().findViewById<View>(R.id.loading_progressBar)?.visibility = View.GONE
    }

    /**
     * Shows [text] for [length] (a Snackbar length) through the screen's presenter base o.FragmentPresenter: over the
     * event's bottom bar when it shows, else on the screen.
     */
    fun showSnackbar(text: String, length: Int) {
        val screen = getFragment()
        if (screen is CoreFragment) {
            object : FragmentPresenter(screen, rootView()) {}.showSnackbar(text, length)
        } else if (screen.isVisible) {
            Snackbar.make(rootView(), text, length).show()
        }
    }

    /** Themes the toolbar of the screen with the doc's nav theme. */
    fun bindNavDoc() {
        val toolbar = rootView().findViewById<View>(R.id.toolbar) ?: return
        Themer.themeView("tool_bar", toolbar, ThemeHelper.getInstance().getTheme().getNav(doc), ContrastModeColor.Background3)
    }

    override fun applyTheme() {
        val loadingBar = rootView().findViewById<View>(R.id.loading_progressBar) ?: return
        Themer.themeView("navigation_bar", loadingBar, ThemeHelper.getInstance().getTheme().getDefault())
    }

    /** Called when the screen's view goes away; the presenter drops its listeners here. */
    open fun detach() {}

    /** What the presenter reports back to its screen; none unless a presenter gives one. */
    interface Callbacks

    open fun callbacks(): Callbacks? = null
}
