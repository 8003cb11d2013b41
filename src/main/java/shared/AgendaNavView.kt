/*
 * Binds the agenda screen's views to its presenter. One Views holder is looked up once from the
 * root view at construction. That holder serves as both the nav page's view holder and its base
 * views.
 */
package shared

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.acura.travelhq.R
import com.prirero.android.fragments.agenda.AgendaNavFragment
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.BaseNavPresenter
import o.NavPageBase

/**
 * The agenda screen's view (layout `fragment_agenda_base`): its offline banner, day picker, day pages, empty
 * state, picked-filters chip and loading spinner.
 */
class AgendaNavView(fragment: AgendaNavFragment, doc: AgendaNavDoc?, view: View?) :
    BaseNavPresenter<AgendaNavDoc, AgendaNavFragment>(fragment, doc, view) {

    /** The views every nav screen has: its loading spinner. */
    open class BaseViews(root: View) : NavPageBase.ViewHolder(root) {
        @JvmField
        val progressView: ProgressBar = root.findViewById(R.id.loading_progressBar)
    }

    /**
     * The nullable fields may be missing from the layout. The non-null ones throw at construction
     * if their ids are absent.
     */
    class Views(root: View) : BaseViews(root) {
        val composeView: ComposeView? = root.findViewById(R.id.offline_banner)
        val dayPicker: DayPickerView? = root.findViewById(R.id.day_picker)
        val swipeRefresh: SwipeRefreshLayout? = root.findViewById(R.id.swipeRefreshLayout)
        val pager: ViewPager? = root.findViewById(R.id.pager)
        val emptyStateIcon: ImageView = root.findViewById(R.id.empty_state_icon)
        val emptyStateLabel: TextView = root.findViewById(R.id.empty_state_label)
        val filterChip: TextView? = root.findViewById(R.id.filter_chip)
    }

    /**
     * The holder is built once at construction, so every accessor below returns this same
     * instance.
     */
    val views: Views = Views(rootView())

    override fun viewHolder(): NavPageBase.ViewHolder = views

    fun getBaseViews(): BaseViews = views

    /**
     * This only shows the spinner; nothing here hides it again.
     */
    fun showProgress() {
        views.progressView.visibility = View.VISIBLE
    }
}
