/*
 * Runs a filter-picking screen that shows filter groups and their options from
 * RemoteFiltersViewModel in an expandable list. Taps on the adapter edit the view model's
 * selectedFilters map and push a copy of it into its state, while the fragment collects
 * filtersState to redraw the list and the progress bar. The options menu either stores the
 * selection under the view model's dataPath in client.filtersByPath or clears it, then logs a
 * filter event and pops the back stack. The binding exists only between onViewCreated and
 * onDestroyView, where it and the adapter callbacks are released.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.acura.travelhq.R
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.FilterEvent
import kotlinx.coroutines.flow.update
import o.EventTracker
import o.FilterSelection
import o.RemoteFiltersViewModel
import o.RemoteFiltersViewState
import o.FilterListAdapter
import o.Translator
import o.ViewVisibility

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    private var _binding: FragmentRemoteFilterBinding? = null
    /**
     * Throws if read before onViewCreated binds the view or after onDestroyView nulls it.
     */
    private val binding
        get() = _binding!!

    /**
     * The factory builds the view model from the fragment's navDoc.
     */
    private val viewModel by viewModels<RemoteFiltersViewModel> {
        RemoteFiltersViewModel.Factory(navDoc)
    }

    /**
     * One adapter instance outlives view recreation, which is why its callbacks are reset in
     * onDestroyView.
     */
    private val filtersAdapter: FilterListAdapter by lazy { FilterListAdapter(contrastModeHelper) }

    //region ** Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating so repeated calls replace the items rather than
        // adding duplicates.
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without this flag onCreateOptionsMenu is never called and the Done and Clear All items
        // never appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun handleState(viewState: RemoteFiltersViewState) = with(binding) {
        ViewVisibility.setVisible(loadingProgressBar, viewState.loading)
        with(filtersAdapter) {
            // Groups and selections are passed as lists of map entries, and notifyDataSetChanged
            // redraws the whole list.
            groups = viewState.filters.entries.toList()
            selections = viewState.selectedFilters.entries.toList()
            notifyDataSetChanged()
        }
        // Expands every group by index: with 3 groups, groups 0, 1 and 2 are expanded. A false
        // flag collapses nothing.
        if (viewState.expandAll) {
            for (i in 0 until filtersAdapter.groupCount) {
                filtersList.expandGroup(i)
            }
        }
    }

    private fun inflateActionBar() {
        // If no menu is inflated, no listeners are set and no theming is applied.
        val dropDownNavigationMenu = inflateMenu(R.menu.menu_filter) ?: return

        dropDownNavigationMenu.run {
            findItem(R.id.menu_done).apply {
                title = Translator.instance.translate("general.done")
                setOnMenuItemClickListener {
                    with(viewModel) {
                        // Replaces any earlier selection for this dataPath by copying the stored
                        // map, so the flow receives a new map.
                        val filterKey = dataPath
                        val filtersSelection = FilterSelection(selectedFilters)

                        client.filtersByPath.update { stored ->
                            stored.toMutableMap().apply {
                                put(filterKey, filtersSelection)
                            }
                        }
                    }

                    saveFiltersAndPopBack()
                    true
                }
            }

            findItem(R.id.menu_clear_all).apply {
                title = Translator.instance.translate("filters.clear_all")
                setOnMenuItemClickListener {
                    with(viewModel) {
                        // Clear All empties the local selection and the client's entry for this
                        // dataPath. It leaves hasChanges as it was.
                        selectedFilters = mutableMapOf()
                        client.clear(dataPath)
                    }
                    saveFiltersAndPopBack()
                    true
                }
            }
        }
        Themer.applyToMenu(dropDownNavigationMenu, ContrastModeColor.Primary)
    }
    //endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentRemoteFilterBinding.bind(view)
        themeUIForContrastMode(binding)

        binding.filtersList.run {
            setAdapter(filtersAdapter)
        }

        filtersAdapter.run {
            onGroupSelected = { key ->
                viewModel.run {
                    hasChanges = true
                    // Selecting a group stores its key with an empty option list, so the key stays
                    // in the map with nothing picked.
                    selectedFilters[key] = emptyList()
                    state.update { RemoteFiltersViewState.copyWithFilters(it, selectedFilters.toMutableMap()) }
                }
            }
            onChildSelected = { key, option ->
                with(viewModel) {
                    hasChanges = true
                    // Toggles the option: with [a] stored, tapping b gives [a, b] and tapping a
                    // again then gives [b]. A missing key becomes [option].
                    with(selectedFilters[key]?.toMutableList()) {
                        if (this == null) {
                            selectedFilters[key] = listOf(option)
                        } else {
                            if (contains(option)) remove(option) else add(option)
                            selectedFilters[key] = this
                        }
                    }
                    // A copy of the map goes into state, so later edits to selectedFilters don't
                    // change the emitted state.
                    state.update { RemoteFiltersViewState.copyWithFilters(it, selectedFilters.toMutableMap()) }
                }
            }
        }

        // Collection runs only while the view is started and stops with the view lifecycle.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.filtersState.collect { state ->
                handleState(state)
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the callbacks keeps the longer-lived adapter from calling into a destroyed
        // view.
        _binding = null
        filtersAdapter.run {
            onGroupSelected = null
            onChildSelected = null
        }
        super.onDestroyView()
    }

    //region ** Save Filters and Pop Back
    private fun saveFiltersAndPopBack() {
        // The event is logged before navigating away, while the view model is still reachable.
        trackFilterEvent()
        findNavController().popBackStack()
    }
    //endregion

    //region ** Analytics
    private fun trackFilterEvent() {
        val tracker = EventTracker.getInstance()
        // The event carries hasChanges, which becomes true after any group or option tap.
        val filterEvent = FilterEvent(true, viewModel.hasChanges)

        val isTrackerEnabled = EventTracker.shouldLog(filterEvent)
        // Logs only when the event passes shouldLog and the tracker is not globally disabled.
        if (isTrackerEnabled && !EventTracker.isDisabled()) {
            tracker.log(filterEvent)
        }
    }
    //endregion

    // **Contrast
    private fun themeUIForContrastMode(binding: FragmentRemoteFilterBinding) {
        // The Default appearance keeps the layout's own colours. Any other mode paints both views
        // with Background3, falling back to black.
        when (contrastModeHelper.mode) {
            ContrastModeHelper.Appearance.Default -> {
                // not changing
                return
            }
            else -> {}
        }

        with(binding) {
            filtersCL.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK))
            filtersList.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK))
        }
    }

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(doc: NavDoc): Bundle = bundleOf("nav_doc" to doc)
    }
}
