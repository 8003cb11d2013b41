package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.models.Filter
import com.prirero.android.models.FilterSettings
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.SessionsNavPresenter
import o.MustacheHelper

/**
 * The sessions list nav (`sessionslist_nav`): the rows of the doc's data source, one page a day (the
 * pagination title template renders each row's page title), each page a [SessionsListFragment] in a
 * pager with a title indicator; search and filters go to every page through [SessionsViewPagerAdapter].
 */
class SessionsNavFragment : NavFragment<SessionsNavDoc, SessionsNavPresenter>() {

    /** A page of the pager: its title and its rows. Pages with the same title are one page. */
    class SessionPage(@JvmField val title: String, @JvmField val rows: MutableList<BaseRowInfo>) {
        override fun equals(other: Any?): Boolean = other is SessionPage && other.title == title
        override fun hashCode(): Int = title.hashCode()
    }

    /** A session row is a master session (a container of sessions) or a regular one. */
    enum class SessionType {
        Regular, Master;

        companion object {
            /** From a row type such as `mastersession2row_nav`. */
            @JvmStatic
            fun from(rowType: String?): SessionType =
                if (rowType?.startsWith("master") == true) Master else Regular

            /** From a row's values (its `navtype`). */
            @JvmStatic
            fun fromValues(values: RenderValues?): SessionType = from(values?.get("navtype") as? String)
        }
    }

    /** Splits rows into pages by their rendered page title, in the order the titles first occur. */
    class SessionsPagesBuilder(private val rows: List<BaseRowInfo>, private val titleTemplate: String?) {
        fun build(): List<SessionPage>? {
            if (titleTemplate.isNullOrEmpty()) return null
            val pages = LinkedHashMap<String, SessionPage>()
            for (row in rows) {
                val title = MustacheHelper.render(titleTemplate, row.rawData ?: RenderValues())
                pages.getOrPut(title) { SessionPage(title, ArrayList()) }.rows.add(row)
            }
            return pages.values.toList()
        }
    }

    /** Every row loaded so far, across all pages. */
    val allDaysSessionData: MutableList<BaseRowInfo> = ArrayList()

    var filtersDocument: FiltersDocument? = null

    private lateinit var pagerAdapter: SessionsViewPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_sessions_nav)!!
        navView = SessionsNavPresenter(this, navDoc, view)
        pagerAdapter = SessionsViewPagerAdapter(childFragmentManager, requireContext(), navDoc)
        navView.pagerAdapter = pagerAdapter
        navView.setupPager()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loader = navDoc.sourceLoader ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            loader.load<List<Map<String, Any?>>>(false)
                .catch { onLoadError(it) }
                .collect { loadSessions(it) }
        }
    }

    fun addSessionsInList(rows: List<BaseRowInfo>) {
        allDaysSessionData.addAll(rows)
    }

    fun addInSessionPagesList(pages: List<SessionPage>) {
        pagerAdapter.addList(pages)
    }

    /** Shows the page holding the row whose rendered key is the rendered start-page key (e.g. today). */
    fun slideToCurrentDay(pagination: NavDoc.RenderInfo.PaginationTemplates) {
        val startKey = pagination.startPageKey?.let { MustacheHelper.render(it, RenderValues()) } ?: return
        val index = pagerAdapter.getSessionPages().indexOfFirst { page ->
            page.rows.any { MustacheHelper.render(pagination.key, it.rawData ?: RenderValues()) == startKey }
        }
        if (index >= 0) navView.holder.pager.currentItem = index
    }

    /**
     * Builds the filters document from the doc's filter settings and the loaded rows (once), then hands
     * it to the view; with [apply], only when some of its choices are picked.
     */
    fun loadAndBuildFiltersChoices(apply: Boolean, rows: List<BaseRowInfo>) {
        val settings = navDoc.filterSettings ?: return
        val filters = filtersDocument ?: FiltersDocument().apply {
            id = FiltersDocument.generateFilterId(navDoc)
            availableFilters = renderedFilters(settings, rows)
        }
        filtersDocument = filters
        if (apply && !filters.hashSelectedFilters()) return
        SessionsNavWriteCallback(this).execute()
    }

    /** One filter a (non-reset) setting: its fixed choices, else the choices the rows hold, sorted. */
    private fun renderedFilters(settings: List<FilterSettings>, rows: List<BaseRowInfo>): List<Filter> =
        settings.filterNot { it.isReset }.map { setting ->
            Filter().apply {
                title = MustacheHelper.render(setting.titleTemplate, RenderValues())
                isCollapsed = setting.isCollapsed
                choicesName = setting.predefinedValues.ifEmpty {
                    rows.flatMap { setting.getRenderedFilterChoiceValuesForRow(it.rawData) }.distinct()
                }.sortedWith(String.CASE_INSENSITIVE_ORDER)
            }
        }

    fun search(query: String?) = navView.search(query)

    fun applyFilters(filters: FiltersDocument?) = navView.applyFilters(filters)
}
