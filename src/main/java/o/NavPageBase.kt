package o

import android.view.View
import androidx.fragment.app.Fragment
import com.prirero.android.models.navdoc.NavDoc

/**
 * Base of a nav screen's page object (its "nav view"): it holds the screen's fragment, its nav doc and the root view
 * the fragment inflated; the page builds its content in [reload] and themes it in [applyTheme].
 */
abstract class NavPageBase<ND : NavDoc, F : Fragment>(
    @JvmField val fragment: F?,
    @JvmField var navDoc: ND?,
    private val root: View?,
) {

    /** The views of the page, looked up once in the root view. */
    open class ViewHolder(@JvmField val root: View)

    abstract fun viewHolder(): ViewHolder

    fun rootView(): View = root ?: throw IllegalStateException("nav page without a root view")

    /** What the fragment returns from onCreateView. */
    fun getContentView(): View? = root

    open fun reload() {}

    open fun applyTheme() {}
}
