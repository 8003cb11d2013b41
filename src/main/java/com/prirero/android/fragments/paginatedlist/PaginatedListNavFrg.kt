/*
 * Shows a paged list for a navigation document, with search, remote filters, pull-to-refresh and a
 * no-data message when loading fails. A view model built from navDoc holds the query, filters and
 * paged data; the fragment feeds search text into it and collects its flows into the adapter and
 * the refresh indicator. The adapter's refresh load state decides whether the list or the no-data
 * title is shown. The binding exists only between onViewCreated and onDestroyView, so every
 * collector that touches views runs in the view lifecycle scope. Tapping a row runs the navDoc's
 * event specs against that row's raw data.
 */
package com.prirero.android.fragments.paginatedlist

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.acura.travelhq.R
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.databinding.FragmentPaginatedListNavBinding
import com.prirero.android.fragments.paginatedlist.filters.RemoteFiltersFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.SearchEvent
import o.EventTracker
import o.PaginatedListAdapter
import o.PaginatedListViewModel
import o.ViewVisibility
import o.updateContextInPlugins.hideKeyboard
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaginatedListNavFrg : NavFrg<DecoratedNavDoc>(R.layout.fragment_paginated_list_nav) {

    /**
     * Scoped to the fragment through viewModels, so the query, filters and paged data outlive view
     * recreation and configuration changes.
     */
    private val viewModel: PaginatedListViewModel by viewModels {
        PaginatedListViewModel.Factory(navDoc)
    }

    /**
     * Built once on first use and kept by the fragment across view recreations, which is why
     * onDestroyView detaches it from the RecyclerView; rows without info are ignored on click.
     */
    private val paginatedListAdapter: PaginatedListAdapter by lazy {
        PaginatedListAdapter(navDoc).apply {
            clickHandler = object : PaginatedListAdapter.RowClickHandler {
                override fun onRowClick(rowInfo: BaseRowInfo?) {
                    rowInfo?.let {
                        executeEvents(this@PaginatedListNavFrg.navDoc.navEventSpecs, it.rawData)
                    }
                }
            }
        }
    }

    private var _binding: FragmentPaginatedListNavBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView.
     */
    private val binding get() = _binding!!

    // Pauses image loading while the list is dragged and resumes it once scrolling stops.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(requireContext()).resumeRequests()
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // The settling phase of a fling changes nothing, so requests stay paused until the
                // list is idle.
                Glide.with(requireContext()).pauseRequests()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Search is set up on the freshly inflated menu, while filters and theming use the menu
        // passed in; nothing happens if inflation returns null.
        inflateMenu(R.menu.paginated_list_menu)?.let { inflatedMenu ->
            initSearchMenu(inflatedMenu)
            initFiltersMenu(menu)
            Themer.themeMenu(menu, ContrastModeColor.Primary)
        }
    }

    private fun initSearchMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.menu_search)
        val searchView: SearchView = searchItem?.actionView as? SearchView ?: return
        Themer.themeSearchView(searchView, ContrastModeColor.Primary)

        // Restores a query kept by the view model. Listeners are attached only below, so this does
        // not call updateQuery again; the view is expanded and unfocused so the keyboard stays
        // closed.
        if (viewModel.queryState.value.isNotEmpty()) {
            searchView.setQuery(viewModel.queryState.value, true)
            searchView.isIconified = false
            searchView.clearFocus()
        }

        // Gaining focus logs a search event when the tracker allows it; losing focus with an empty
        // query collapses the view back to its icon.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            when {
                hasFocus -> {
                    val tracker = EventTracker.getInstance()
                    val event: Event = SearchEvent(false)
                    if (EventTracker.shouldLog(event) && !EventTracker.isDisabled()) {
                        tracker.log(event)
                    }
                }
                searchView.query.isEmpty() -> {
                    searchView.onActionViewCollapsed()
                }
            }
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Every keystroke updates the query, with no delay added here.
            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.updateQuery(newText)
                return true
            }

            // Clearing focus here triggers the focus listener above, but a non-empty query keeps
            // the view expanded.
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.updateQuery(query)
                hideKeyboard(activity)
                searchView.clearFocus()
                return true
            }
        })
    }

    private fun initFiltersMenu(menu: Menu) {
        addFiltersMenu(menu.findItem(R.id.menu_filtering_trigger))
    }

    private fun addFiltersMenu(filterItem: MenuItem?) {
        if (filterItem == null) {
            return
        }

        // Selected icon when any filter entry has a non-empty value, e.g. one empty entry and one
        // holding "x" gives the selected icon; it is chosen only when the menu is built.
        filterItem.setIcon(
            if(viewModel.filters.value.filters.any {
                    it.value.isNotEmpty()
                }
            ) {
                R.drawable.ic_filter_selected
            } else {
                R.drawable.ic_filter_unselected
            }
        )

        Themer.themeMenuItem(filterItem, ContrastModeColor.Primary)

        filterItem.setOnMenuItemClickListener {
            showFilterFragment()
            return@setOnMenuItemClickListener true
        }
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentPaginatedListNavBinding.bind(view).apply {
            themeUIForContrastMode(this)
        }

        // The force flag is emitted before the refresh trigger, so the refresh it starts can
        // already see it.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.forceRefreshFlow.tryEmit(true)
            viewModel.triggerRefreshFlow.tryEmit(Unit)
        }

        binding.list.also {
            it.adapter = paginatedListAdapter
            it.addOnScrollListener(scrollListener)
            // Two equal columns in grid mode, otherwise a single vertical column.
            it.layoutManager = if (navDoc.useGridLayout()) {
                GridLayoutManager(it.context, 2, RecyclerView.VERTICAL, false)
            } else {
                LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            }
        }

        // launchWhenStarted suspends collection while the view is below STARTED; each event
        // reloads the adapter.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.eventFlow.collect {
                invalidateDataSource()
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.loading.collect {
                binding.refreshLayout.isRefreshing = it
            }
        }

        // Plain launch keeps collecting even while stopped; a state without data leaves the
        // adapter's current data in place.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .collect { state ->
                    ViewVisibility.setVisible(binding.loadingProgressBar, state.loading)
                    state.data?.let {
                        paginatedListAdapter.submitData(it)
                    }
                }
        }

        // Only refresh state matters; repeats are dropped, and collectLatest drops a handler still
        // running when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            paginatedListAdapter.loadStateFlow
                .map { it.refresh }
                .distinctUntilChanged()
                .collectLatest(::handleLoadState)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached to release the old RecyclerView; this
        // must run before the binding is cleared.
        binding.list.adapter = null
        binding.list.removeOnScrollListener(scrollListener)
        _binding = null
    }

    private fun handleLoadState(loadState: LoadState) {
        // E.g. an Error holding NoData hides the list and shows the title with the no-contents
        // text; any non-error state shows the list, hides the title and leaves its text as it was.
        val isError = loadState is LoadState.Error
        ViewVisibility.setVisible(binding.list, !isError)
        ViewVisibility.setVisible(binding.noDataLayout.noDataTitle, isError)

        if (loadState !is LoadState.Error) {
            return
        }

        // Both no-results cases share one key, and unknown errors fall back to the no-contents
        // text.
        binding.noDataLayout.noDataTitle.text = when (loadState.error) {
            PaginatedListError.NoResultsForFilters -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoResultsForSearchQuery -> trHelper.translate("list_nav.noresults.title")
            PaginatedListError.NoData -> trHelper.translate("list_nav.nocontents.title")
            else -> trHelper.translate("list_nav.nocontents.title")
        }
    }

    private fun showFilterFragment() {
        // The filter screen gets the same navDoc so it can build its filters from it.
        val action = RemoteFiltersFragment.bundleFromNavDoc(navDoc)
        NavHostFragment.findNavController(this).navigate(
            R.id.to_fragment_remote_filter,
            action,
            null,
            null
        )
    }

    /**
     * Public so that other code can force a reload; the eventFlow collector also calls it.
     */
    fun invalidateDataSource() {
        paginatedListAdapter.refresh()
    }

    private fun themeUIForContrastMode(binding: FragmentPaginatedListNavBinding) {
        // In the default appearance the layout's own colors stay.
        if (contrastModeHelper.mode == ContrastModeHelper.Appearance.Default) return

        Themer.applyColorWithContrast(binding.list, NullNode.instance, ContrastModeColor.Background4)
        Themer.applyTextColorWithContrast(null, binding.noDataLayout.noDataTitle, NullNode.instance, ContrastModeColor.Foreground1)
    }

    companion object {
        /**
         * Stored under "nav_doc"; bundleOf throws IllegalArgumentException if the document's
         * runtime type is one Bundle cannot hold.
         */
        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle = bundleOf("nav_doc" to doc)
    }
}
