/*
 * Shows a navigation document as a list of rows loaded from the document's source loader, with
 * search, header filter tags, swipe actions and pull-to-refresh. Loaded data passes from the
 * loader's flow into LiveData, then to sourceObserver. That observer maps each map into a
 * BaseRowInfo off the main thread and fills the list adapter and the filter choices. Search text
 * and header tag taps both narrow the list through navView. searchQuery, selectedHeaderFilter and
 * baseRowInfos are the state these parts share. navView must exist, which it does after
 * onCreateView, before the observer, search listeners or header filter methods use it.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.prirero.android.adapters.listviews.FilteringFinishedListener
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.cardblock.elements.tag.TagView
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import app.ReloadTriggerHandler
import o.EventTracker
import o.RowInfoMapper
import o.Translator
import o.updateContextInPlugins.hideKeyboard
import support.ListNavView
import support.SwipeTouchHelper
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavView>(),
                        FilteringFinishedListener {

    /**
     * Assigned only inside the load coroutine, so it can still be uninitialized when the view is
     * recreated; onCreateView checks isInitialized before reusing it.
     */
    private lateinit var listLiveData: LiveData<List<Map<String, Any>>>
    private var searchMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * Set in onCreate from saved state or the document's search term, then updated by every query
     * change or submit.
     */
    private var searchQuery: String? = ""
    private lateinit var sourceLoader: SourceLoader
    private var headerFilterLayout: LinearLayout? = null
    private var headerFiltersContainer: LinearLayout? = null
    private var selectedHeaderFilter: TagView? = null
    /**
     * Rows from the latest emission; sourceObserver clears it before adding, so a reload replaces
     * rows instead of appending them.
     */
    private var baseRowInfos: MutableList<BaseRowInfo>? = null
    /**
     * getAndSet(false) yields true for the first emission the observer processes and false for
     * every later one.
     */
    private val firstLoad = AtomicBoolean(true)

    /**
     * Attached to the recycler view in onCreateView and detached in onDestroyView.
     */
    private val itemTouchHelper =
        SwipeTouchHelper(ListNavFragmentSwipeCallback(this@ListNavFragment))

    /**
     * Redraws the row at the holder's adapter position and clears its swipe state, so the row
     * returns to its resting position.
     */
    val resetPosition: (keyView: RecyclerView.ViewHolder) -> Unit = { keyView: RecyclerView.ViewHolder ->
        navView.getListAdapter().notifyItemChanged(keyView.absoluteAdapterPosition)
        itemTouchHelper.resetSwipe(keyView)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved value can be null when nothing was saved, because onSaveInstanceState stores
        // only a non-empty query; initSearchQueryEventually then falls back to the document's
        // search term.
        searchQuery = if (savedInstanceState != null) savedInstanceState.getString(
            "search_query",
        ) else navDoc.searchTerm
    }

    override fun setNavMenu() {
        super.setNavMenu()
        // When no menu is returned, neither search nor filters are set up and no tint is applied.
        val menu = inflateMenu(R.menu.filering_menu)
        menu?.let {
            initSearchMenu(menu)
            initFiltersMenu(menu)
            Themer.tintMenu(it, ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        val displaySearch = shouldDisplaySearch()
        searchMenuItem = menu.findItem(R.id.menu_search)
        if (!displaySearch && searchMenuItem != null) {
            searchMenuItem!!.isVisible = false
        }
        if (displaySearch) {
            if (searchMenuItem == null) return
            searchMenuItem?.title = getTrHelper().translate("general.search")
            initSearchView()
        }
    }

    private fun initSearchView() {
        // The !! throws if the search menu item has no action view.
        searchView = MenuItemCompat
            .getActionView(
                searchMenuItem,
            )!! as SearchView
        // Converts the dp cap into pixels using the system density; for example, a density of 2.0
        // gives 200 × 2.0 = 400 px.
        searchView!!.maxWidth =
            (MAX_SEARCH_VIEW_WIDTH_DP * Resources.getSystem().displayMetrics.density).toInt()
        Themer.tintSearchView(searchView, ContrastModeColor.Primary)
        searchView!!.inputType =
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
        // Listeners are attached before the query is restored, so setting the restored text in
        // showSearchTextIfNecessary goes through onQueryTextChange and runs the search.
        addSearchViewListeners()
        initSearchQueryEventually()
        showSearchTextIfNecessary()
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    fun shouldShowHeaderFilters(): Boolean {
        // Header tags appear only when the search field is not offered and the document asks for
        // them.
        return !shouldDisplaySearch() && navDoc.showHeaderFilter()
    }

    fun hideHeaderFilters() {
        // Both toggles need onCreateView to have found the container first.
        headerFiltersContainer!!.visibility = View.GONE
    }

    fun showHeaderFilters() {
        headerFiltersContainer!!.visibility = View.VISIBLE
    }

    fun addHeaderFilters(headerFilterSections: LinkedList<String>) {
        // The sequence is lazy, so each contains check reads the current children. A repeated
        // section name therefore finds the view already added and is not added twice. Tags whose
        // names are missing from the new sections are kept.
        val viewList =
            (headerFilterLayout?.children ?: emptySequence())
                .map { it.tag }
        for (headerFilter in headerFilterSections) {
            val tagView = headerFilterLayout?.findViewWithTag<TagView>(headerFilter) ?: TagView(requireContext())
            tagView.tag = headerFilter
            tagView.text = headerFilter
            tagView.contentDescription = HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX + headerFilter
            setHeaderFilterSelectionStatus(headerFilterSections, tagView)
            setHeaderFilterListener(tagView)
            if (!viewList.contains(headerFilter)) {
                headerFilterLayout?.addView(tagView)
            }
        }
    }

    /**
     * Selection rules, applied per tag: keep the previous selection by text; otherwise select the
     * translated "All" tag if nothing is selected; otherwise unselect. Example: if "Hotels" was
     * selected and the sections are now ["All","Dining"], the "All" tag is first unselected. The
     * fallback below then selects it because "Hotels" is gone. "Dining" then stays unselected.
     */
    private fun setHeaderFilterSelectionStatus(
        headerFilterSections: LinkedList<String>,
        tagView: TagView,
    ) {
        // Preserve selection if possible
        if (selectedHeaderFilter != null && tagView.text == selectedHeaderFilter!!.text) {
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView
            // Re-applies the kept selection to the list after the tags are rebuilt.
            navView.selectHeaderFilter(selectedHeaderFilter!!.text.toString())
            return
        }
        val builder = Translator.instance
        if (tagView.text == builder.translate("filters.all") &&
            selectedHeaderFilter == null
        ) {
            headerFilterSelected(tagView)
            selectedHeaderFilter = tagView
        } else {
            headerFilterUnselected(tagView)
        }

        // Fall back to the "All" filter when the selected filter is no longer among the sections
        selectedHeaderFilter?.let {
            if (!headerFilterSections.contains(it.text
                .toString()) && tagView.text == builder.translate("filters.all")
            ) {
                navView.selectHeaderFilter(tagView.text.toString())
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
            }
        }
    }

    private fun setHeaderFilterListener(tagView: TagView) {
        tagView.setOnClickListener {
            // Tapping the tag that is already selected does nothing; otherwise the styles swap and
            // the list is filtered to the tapped section.
            if (tagView.text != selectedHeaderFilter!!.text) {
                headerFilterUnselected(selectedHeaderFilter)
                headerFilterSelected(tagView)
                selectedHeaderFilter = tagView
                navView.selectHeaderFilter(selectedHeaderFilter!!.text.toString())
            }
        }
    }

    private fun headerFilterSelected(tagView: TagView) {
        // Selected style: light text on an accent-colored fill and stroke.
        tagView.setTextColor(
            ContextCompat.getColor(requireContext(), R.color.bg_light),
        )
        tagView.setTagBackgroundColor(Themer.getAccentColor().toInt())
        tagView.setTagStrokeColor(Themer.getAccentColor().toInt())
    }

    private fun headerFilterUnselected(tagView: TagView?) {
        // Unselected style: dark text, with fill and stroke in the app background color so the tag
        // blends into the row.
        tagView!!.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black_alt,
            ),
        )
        tagView.setTagBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.app_background,
            ),
        )
        tagView.setTagStrokeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.app_background,
            ),
        )
    }

    fun showSearchTextIfNecessary() {
        if (!TextUtils.isEmpty(searchQuery)) {
            // Expands the view with the text but without submitting, then drops focus so the
            // keyboard does not open.
            searchView!!.setQuery(searchQuery, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
        }
    }

    fun addSearchViewListeners() {
        // Gaining focus logs a search analytics event; losing focus while the query is empty
        // collapses the field back to its icon.
        searchView!!.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                trackSearchEvent()
            } else if (TextUtils.isEmpty(searchQuery)) {
                searchView!!.onActionViewCollapsed()
            }
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit hides the keyboard, runs the search, drops focus and may reveal the
                // filter menu item; returning true marks the submit as handled.
                hideKeyboard(activity)
                searchQuery = query
                searchingQuery()
                searchView!!.clearFocus()
                showFilterMenuItem()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                if (navView != null) {
                    // Every keystroke updates searchQuery and re-runs the search, so the list
                    // filters as the user types.
                    searchQuery = newText
                    searchingQuery()
                }
                return true
            }
        })
    }

    private fun trackSearchEvent() {
        val analyticsDispatcher = EventTracker.getInstance()
        val trackingInfo: Event = SearchEvent(false)
        // The event is logged only if the tracker accepts this event type and tracking is not
        // disabled.
        if (EventTracker.shouldLog(trackingInfo) &&
            !EventTracker.isDisabled()
        ) {
            analyticsDispatcher.log(trackingInfo)
        }
    }

    fun showFilterMenuItem() {
        // Reveals the filter item only when it is hidden and the base class allows a filter menu.
        if (!filtersMenuItem.isVisible && shouldAddFilterMenu()) {
            filtersMenuItem.isVisible = true
        }
    }

    fun hideFilterMenuItemEventually() {
        if (filtersMenuItem.isVisible) {
            // Hides the filter item only while no search text is entered.
            if (searchQuery!!.isEmpty()) {
                filtersMenuItem.isVisible = false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflateFragmentView(inflater, container, R.layout.nav_list)
        headerFiltersContainer = rootView!!.findViewById(R.id.header_filters_container)
        headerFilterLayout = rootView.findViewById(R.id.header_filter_layout)

        // navView is created and bound before any loading starts, because the observer and the
        // listeners below read it.
        navView = ListNavView(this, navDoc, rootView)
        navView.bindNavDoc(navDoc)

        val searchUrl: String? = navDoc.searchTemplate
        // Resetting clears the selected filters and then re-applies the now empty filter set to
        // the shown list.
        navView.setOnResetFiltersClickListener { view: View ->
            val filtersDocument = filtersDocument
            filtersDocument?.clearSelectedFilters()
            navView.showList()
            navView.applyFilters(filtersDocument)
        }

        // A fresh load happens on first creation or when no rows are held; otherwise, as when the
        // view is rebuilt with rows kept, the existing LiveData is observed again by the new view
        // owner and the loader reloads.
        if (!::listLiveData.isInitialized || baseRowInfos == null || baseRowInfos!!.size == 0) {
            // Load the data
            navView.showLoading()
            sourceLoader = navDoc.sourceLoader!!
            // The job is kept in sourceLoaderJob; a failure in the flow calls onASError and ends
            // that flow.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val data = sourceLoader.load<List<Map<String, Any>>>(isHome)
                    .catch { onASError() }
                    .asLiveData()
                data.observe(viewLifecycleOwner, sourceObserver)
                listLiveData = data
            }
        } else {
            sourceLoader.reload()
            listLiveData.observe(viewLifecycleOwner, sourceObserver)
        }
        navView.initList()
        val osInfo: SwipeRefreshLayout =
            navView.getViews().swipeRefresh
        // Pull-to-refresh reloads only once a loader has been assigned; the observer turns the
        // spinner off on the next emission.
        osInfo.setOnRefreshListener {
            if (::sourceLoader.isInitialized) {
                sourceLoader.reload()
            }
        }
        val recyclerView =
            navView.getViews().recyclerView
        itemTouchHelper.attach(recyclerView)
        return navView.getContentView()
    }

    override fun onDestroyView() {
        // Detaching the swipe helper and clearing the refresh listener stops both from referring
        // to the destroyed view.
        itemTouchHelper.attach(null)
        val osInfo: SwipeRefreshLayout =
            navView.getViews().swipeRefresh
        osInfo.setOnRefreshListener(null)
        super.onDestroyView()
    }

    private fun initSearchQueryEventually() {
        if (searchQuery.isNullOrEmpty()) searchQuery = navDoc.searchTerm
    }

    private fun onDsLoadFinished() {
        navView.getStatusViews().loadingView?.visibility = View.GONE
    }

    /**
     * Shows a short network error snackbar (-1 is Snackbar.LENGTH_SHORT), but only when the
     * recycler view is available.
     */
    val onASError: () -> Unit = {
        navView?.getViews()
            ?.recyclerView?.let { recyclerView ->
                Snackbar.make(
                    recyclerView,
                    getTrHelper().translate("general.network_error"),
                    -1,
                ).show()
            }
    }


    /**
     * A non-empty emission is mapped to rows on Dispatchers.IO. The empty catch ends the mapping
     * on the first error and keeps the rows produced so far. The prior rows and the adapter are
     * cleared so the new rows replace them. An empty emission goes straight to the empty view. The
     * refresh spinner is stopped right away in both cases, before mapping finishes.
     */
    private val sourceObserver: Observer<List<Map<String, Any>>> =
        Observer { data: List<Map<String, Any>> ->
            if (data.isNotEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch {
                    val rowInfos: List<BaseRowInfo> =
                        RowInfoMapper<BaseRowInfo>(navDoc, data).toFlow(Dispatchers.IO)
                            .catch { }
                            .toList()
                    val navView: ListNavView = navView

                    baseRowInfos?.clear()
                    this@ListNavFragment.navView.getListAdapter().clear()
                    addListSourceItems(rowInfos, firstLoad.getAndSet(false))
                    onDsLoadFinished()
                    this@ListNavFragment.navView.refreshViews()
                    // Checked after mapping, so if every row failed to map, the empty view is
                    // shown.
                    if (baseRowInfos.isNullOrEmpty()) {
                        navView.showEmptyView()
                    } else {
                        navView.showList()
                    }
                }
            } else {
                navView.hideLoading()
                navView.showEmptyView()
            }

            navView.getViews().swipeRefresh.isRefreshing =
                false
        }


    private fun searchingQuery() {
        navView?.search(searchQuery)
    }

    /**
     * The app reload broadcast is routed to the same path as a manual reload.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        return object : ReloadTriggerHandler() {
            override fun onReloadTriggered() {
                this@ListNavFragment.onReloadTriggered()
            }
        }
    }


    /**
     * Shows the refresh spinner and asks the document's loader to reload; sourceObserver stops the
     * spinner on the next emission.
     */
    override fun onReloadTriggered() {
        val swipeToRefresh =
            navView?.getViews()?.swipeRefresh

        swipeToRefresh?.isRefreshing = true
        navDoc.sourceLoader?.reload()
    }


    override fun onFilteringFinished(filterResult: FilteringFinishedListener.FilterResult) {
        // Only the no-match result changes the view; any other result leaves the list as it is.
        if (filterResult == FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS) {
            navView.showNoFilterResults()
        }
    }


    /**
     * @param rowInfos items to be added
     * @param firstLoading   true if this is the first load
     */

    private fun addListSourceItems(rowInfos: List<BaseRowInfo>, firstLoading: Boolean) {
        // Empty input returns early, so baseRowInfos stays as the observer left it, cleared.
        if (rowInfos.isEmpty()) return
        if (baseRowInfos == null) baseRowInfos = ArrayList()
        baseRowInfos!!.addAll(rowInfos)
        addListSourceItemsInAdapter(rowInfos, firstLoading)
    }

    private fun addListSourceItemsInAdapter(rowInfos: List<BaseRowInfo>, firstLoading: Boolean) {
        if (rowInfos.isEmpty()) return
        navView.getListAdapter().addAll(rowInfos)
        // Filter choices are built from the new rows before the adapter redraws, using the
        // first-load flag passed in from the observer.
        loadAndBuildFiltersChoices(firstLoading, rowInfos)
        navView.getListAdapter().notifyDataSetChanged()
        navView.onItemsAdded()
    }

    fun setSearchView(searchView: SearchView?) {
        this.searchView = searchView
    }

    fun getFiltersMenuItem(): MenuItem? {
        return filtersMenuItem
    }

    fun setFiltersMenuItem(filtersMenuItem: MenuItem?) {
        this.filtersMenuItem = filtersMenuItem
    }

    fun setSearchQuery(searchQuery: String?) {
        this.searchQuery = searchQuery
    }


    override fun getRecyclerView(): RecyclerView {
        return navView.getViews().recyclerView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-empty query is saved, so onCreate then reads null and falls back to the
        // document's search term.
        if (!TextUtils.isEmpty(searchQuery)) {
            outState.putString("search_query", searchQuery)
        }
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object {
        /**
         * Upper bound for the search field width in dp; it is converted to pixels in
         * initSearchView.
         */
        private const val MAX_SEARCH_VIEW_WIDTH_DP = 200
        /**
         * Prefixed to each header tag's name to form its accessibility description.
         */
        const val HEADER_FILTER_CONTENT_DESCRIPTION_PREFIX = "header filter "
    }
}
