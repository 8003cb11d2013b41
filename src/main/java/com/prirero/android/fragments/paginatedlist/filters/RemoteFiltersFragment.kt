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
import common.AnalyticsTracker
import common.FilterSelection
import common.FilterViewModel
import o.FilterViewState
import common.FiltersAdapter
import common.LocalizedStrings
import common.setVisible

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    private var _binding: FragmentRemoteFilterBinding? = null
    /**
     * Valid only between `onViewCreated` and `onDestroyView`; any other access throws.
     */
    private val binding
        get() = _binding!!

    private val viewModel by viewModels<FilterViewModel> {
        FilterViewModel.Factory(navDoc)
    }

    private val filtersAdapter: FiltersAdapter by lazy { FiltersAdapter(contrastModeHelper) }

    //region ** Menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Without this, `onCreateOptionsMenu` is not called for this fragment.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun handleState(viewState: FilterViewState) = with(binding) {
        loadingProgressBar.setVisible(viewState.isLoading)
        with(filtersAdapter) {
            groups = viewState.selected.entries.toList()
            options = viewState.options.entries.toList()
            // Groups and options are replaced wholesale, so the whole list is refreshed.
            notifyDataSetChanged()
        }
        // Expansion runs after the adapter data is set, so `groupCount` covers the new groups.
        if (viewState.expandAll) {
            for (i in 0 until filtersAdapter.groupCount) {
                filtersList.expandGroup(i)
            }
        }
    }

    private fun inflateActionBar() {
        val dropDownNavigationMenu = inflateMenu(R.menu.menu_filter) ?: return

        dropDownNavigationMenu.run {
            findItem(R.id.menu_done).apply {
                title = LocalizedStrings.getInstance().translate("general.done")
                setOnMenuItemClickListener {
                    with(viewModel) {
                        // Key and selection are read before the update so the stored value
                        // reflects the selection at the moment Done is tapped.
                        val filterKey = key
                        val filtersSelection = FilterSelection(selected)

                        // The stored map is replaced by a modified copy rather than mutated, and
                        // any earlier selection under the same key is overwritten.
                        store.filters.update { stored ->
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
                title = LocalizedStrings.getInstance().translate("filters.clear_all")
                setOnMenuItemClickListener {
                    with(viewModel) {
                        // Clear all empties the in-memory selection and also drops the stored
                        // entry for this key before leaving.
                        selected = mutableMapOf()
                        store.remove(key)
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
            onGroupAdded = { key ->
                viewModel.run {
                    selected[key] = emptyList()
                    // Copying `selected` into the state means later in-place edits to `selected`
                    // never alter a state already handed out.
                    state.update { it.copy(selected = selected.toMutableMap()) }
                }
            }
            onOptionToggled = { key, option ->
                with(viewModel) {
                    // Marks a user change, reported by the filter event on leave.
                    dirty = true
                    // The group's list is copied before the toggle. A group with no list yet gets
                    // a one-item list, and toggling an option that is present removes it, so a
                    // second toggle undoes the first.
                    with(selected[key]?.toMutableList()) {
                        if (this == null) {
                            selected[key] = listOf(option)
                        } else {
                            if (contains(option)) remove(option) else add(option)
                            selected[key] = this
                        }
                    }
                    state.update { it.copy(selected = selected.toMutableMap()) }
                }
            }
        }

        // Collection is tied to the view lifecycle and paused below STARTED, so `handleState`
        // never runs after `_binding` is cleared.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.stateFlow.collect { state ->
                handleState(state)
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        // The adapter is held by the fragment and outlives the view. The callbacks are set again
        // in `onViewCreated`.
        filtersAdapter.run {
            onGroupAdded = null
            onOptionToggled = null
        }
        super.onDestroyView()
    }

    //region ** Save Filters and Pop Back
    private fun saveFiltersAndPopBack() {
        trackFilterEvent()
        findNavController().`MediaBrowserCompat$ItemReceiver`()
    }
    //endregion

    //region ** Analytics
    private fun trackFilterEvent() {
        val tracker = AnalyticsTracker.getInstance()
        val filterEvent = FilterEvent(true, viewModel.dirty)

        val isTrackerEnabled = AnalyticsTracker.isEnabled(filterEvent)
        if (isTrackerEnabled && !AnalyticsTracker.isSuppressed()) {
            tracker.track(filterEvent)
        }
    }
    //endregion

    // **Contrast
    private fun themeUIForContrastMode(binding: FragmentRemoteFilterBinding) {
        // The default appearance keeps the layout's own colors.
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
