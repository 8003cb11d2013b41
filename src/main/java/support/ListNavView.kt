package support

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.acura.travelhq.R
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.fragments.ListNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import java.util.LinkedList
import o.BaseNavPresenter
import o.NavPageBase

/**
 * The list nav screen's page: the doc's rows in a grouped, searchable and filterable list, pulled to
 * refresh, with its loading bar, its empty and no-result states and the header filters. A row's tap runs the doc's
 * tap events with the row's values.
 */
class ListNavView(fragment: ListNavFragment, navDoc: DecoratedNavDoc, root: View) :
    BaseNavPresenter<DecoratedNavDoc, ListNavFragment>(fragment, navDoc, root) {

    class Views(root: View) : NavPageBase.ViewHolder(root) {
        @JvmField val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout)
        @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.list)
        @JvmField val loadingView: View? = root.findViewById(R.id.loading_progressBar)
        @JvmField val noDataLayout: View? = root.findViewById(R.id.no_data_layout)
        @JvmField val noDataTitle: TextView? = root.findViewById(R.id.no_data_title)
        @JvmField val noDataDescription: TextView? = root.findViewById(R.id.no_data_description)
        @JvmField val noDataButton: TextView? = root.findViewById(R.id.no_data_button)
    }

    /** The row the finger is on (the swipe callback keeps it from taking taps while it is swiped). */
    class ActiveRow(@JvmField val view: View)

    private val pageViews: Views by lazy { Views(rootView()) }
    private var activeRow: ActiveRow? = null

    val rowAdapter: GroupedListRecyclerAdapter by lazy { GroupedListRecyclerAdapter(doc) }

    override fun viewHolder(): Views = pageViews
    fun getViews(): Views = pageViews
    fun getBinding(): Views = pageViews
    fun getStatusViews(): Views = pageViews
    fun getListAdapter(): GroupedListRecyclerAdapter = rowAdapter
    fun activeRow(): ActiveRow? = activeRow

    @SuppressLint("ClickableViewAccessibility")
    fun initList() {
        val list = pageViews.recyclerView
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = rowAdapter
        rowAdapter.setFilteringFinishedListener(getFragment())
        rowAdapter.setOnItemClickListener(object : ListRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(rowInfo: BaseRowInfo) {
                getFragment().executeEvents(doc.navEventSpecs, NavEvent.NavEventType.Tap, rowInfo.rawData ?: RenderValues())
            }
        })
        list.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                    activeRow = rv.findChildViewUnder(e.x, e.y)?.let { ActiveRow(it) }
                }
                return false
            }
        })
        applyTheme()
    }

    fun showList() {
        pageViews.noDataLayout?.visibility = View.GONE
        pageViews.recyclerView.visibility = View.VISIBLE
    }

    /** No rows at all: the empty state, without the reset button. */
    fun showEmptyView() {
        showNoData(translate("general.no_data"), null, false)
    }

    /** Rows, but none matching the filters: the no-result state with its reset button. */
    fun showNoFilterResults() {
        showNoData(translate("filters.no_results"), translate("filters.no_results_description"), true)
    }

    private fun showNoData(title: String, description: String?, withReset: Boolean) {
        pageViews.recyclerView.visibility = View.GONE
        pageViews.noDataLayout?.visibility = View.VISIBLE
        pageViews.noDataTitle?.text = title
        pageViews.noDataDescription?.apply {
            text = description
            visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        pageViews.noDataButton?.apply {
            text = translate("filters.reset")
            visibility = if (withReset) View.VISIBLE else View.GONE
        }
    }

    fun setOnResetFiltersClickListener(listener: (View) -> Unit) {
        pageViews.noDataButton?.setOnClickListener(listener)
    }

    /** Themes the toolbar with [navDoc], the screen's doc from now on. */
    fun bindNavDoc(navDoc: DecoratedNavDoc) {
        this.navDoc = navDoc
        bindNavDoc()
    }

    fun search(query: String?) {
        rowAdapter.search(query)
    }

    fun setFilters(filtersDocument: FiltersDocument?) {
        rowAdapter.setFilters(filtersDocument)
    }

    fun applyFilters(filtersDocument: FiltersDocument?) = setFilters(filtersDocument)

    fun showMessage(text: String, length: Int) = showSnackbar(text, length)

    /** A header filter picked: only its group is shown ("All" shows every group). */
    fun selectHeaderFilter(header: String) {
        if (header == translate("filters.all")) rowAdapter.resetFilterByHeader() else rowAdapter.filterByHeader(header)
    }

    /** After rows came in: the header filters offer "All" and each group of the list. */
    fun onItemsAdded() {
        val fragment = getFragment()
        if (!fragment.shouldShowHeaderFilters()) {
            fragment.hideHeaderFilters()
            return
        }
        val sections = LinkedList<String>()
        sections.add(translate("filters.all"))
        sections.addAll(rowAdapter.sections)
        fragment.addHeaderFilters(sections)
        fragment.showHeaderFilters()
    }

    fun refreshViews() {
        rowAdapter.notifyDataSetChanged()
        applyTheme()
    }

    fun refresh() = reload()

    override fun reload() {
        refreshViews()
    }
}
